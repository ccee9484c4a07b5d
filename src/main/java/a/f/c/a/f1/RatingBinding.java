/*
 * Wraps a RatingBar as a GenericBinding of Float, mapping a null value to no stars and enabled to
 * touchable.
 */
package a.f.c.a.f1;

import a.e.a.ViewUtils;
import a.f.a.b.n0.GenericBinding;

import android.app.Activity;
import android.widget.RatingBar;

import java.util.function.Consumer;

/** A rating bar: shows a rating and reports the rating the user picks. */
public class RatingBinding<T extends RatingBar> implements GenericBinding<Float> {
    public final T view;

    public RatingBinding(Activity activity, int id) {
        this(activity.<T>findViewById(id));
    }

    public RatingBinding(T view) {
        this.view = view;
    }

    @Override
    public void setValue(Float value) {
        view.setRating(value == null ? 0f : value);
    }

    @Override
    public void setListener(Consumer<Float> listener) {
        // Only changes made by the user reach the listener, so setValue does not echo back into
        // it; a null listener removes the change listener.
        view.setOnRatingBarChangeListener(listener == null ? null : (bar, rating, fromUser) -> {
            if (fromUser) listener.accept(rating);
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        // An indicator bar shows its rating but ignores touches, so disabled means indicator.
        view.setIsIndicator(!enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        ViewUtils.setVisible(view, visible);
    }
}
