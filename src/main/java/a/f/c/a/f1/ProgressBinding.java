package a.f.c.a.f1;

import a.f.a.b.n0.ProgressIndicator;

import android.app.Activity;
import android.view.View;

/** A view that is only shown or hidden. */
public class ProgressBinding<T extends View> extends ValueBinding<T> implements ProgressIndicator {
    public ProgressBinding(Activity activity, int id) {
        super(activity, id);
    }

    public ProgressBinding(T view) {
        super(view);
    }
}
