/*
 * Adds a click action to ValueBinding; both setValue overloads end in the base class's text
 * setter.
 */
package a.f.c.a.f1;

import a.f.a.b.n0.TextBinding;

import android.app.Activity;
import android.view.View;

import base.kit.platform.view.listener.ClickListenerAdapter;

/** A clickable view with a text. */
public class ClickableBinding<T extends View> extends ValueBinding<T> implements TextBinding {
    public ClickableBinding(Activity activity, int id) {
        super(activity, id);
    }

    public ClickableBinding(T view) {
        super(view);
    }

    @Override
    public void setValue(String value) {
        // super is needed here: a plain setValue(value) with a String argument would call this
        // same method again without end.
        super.setValue(value);
    }

    @Override
    public void setValue(Object value) {
        setValue(value == null ? null : value.toString());
    }

    @Override
    public void setOnClick(Runnable action) {
        // A null action removes the click listener.
        view.setOnClickListener(action == null ? null : new ClickListenerAdapter(action));
    }
}
