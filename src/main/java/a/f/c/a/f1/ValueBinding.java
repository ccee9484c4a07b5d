/*
 * Base binding over one view: shows text on TextViews and sets the view's visibility and enabled
 * state.
 */
package a.f.c.a.f1;

import a.e.a.ViewUtils;
import a.f.a.b.n0.BindableView;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/** Shows a value as the text of a TextView. */
public class ValueBinding<T extends View> implements BindableView {
    public final T view;

    public ValueBinding(Activity activity, int id) {
        // findViewById needs the activity's content view set first, or the view is null.
        this(activity.<T>findViewById(id));
    }

    public ValueBinding(T view) {
        this.view = view;
    }

    @Override
    public void setValue(Object value) {
        // Views that are not TextViews ignore values; null clears the text.
        if (view instanceof TextView) ((TextView) view).setText(value == null ? null : value.toString());
    }

    @Override
    public void setVisible(boolean visible) {
        ViewUtils.setVisible(view, visible);
    }

    @Override
    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }
}
