/*
 * Keeps the on/off value in checked and shows it as the view's activated state; clicks go through
 * the action built in setListener.
 */
package a.f.c.a.f1;

import a.e.a.ViewUtils;
import a.f.a.b.n0.VisibilityToggle;

import android.app.Activity;
import android.view.View;

import java.util.function.Consumer;

import base.kit.app.view.main.TrafficToggleAction;
import base.kit.platform.view.listener.ClickListenerAdapter;

/** An on/off view: a click reports the flipped value to onToggle, setValue shows a value. */
public class ToggleBinding<T extends View> implements VisibilityToggle {
    public final T view;
    /**
     * Public, so code outside this class can change it; a change shows on the view only after
     * updateView().
     */
    public boolean checked;
    public Consumer<Boolean> onToggle;

    public ToggleBinding(Activity activity, int id) {
        this(activity.<T>findViewById(id));
    }

    public ToggleBinding(T view) {
        this.view = view;
    }

    /** Shows checked on the view. */
    public void updateView() {
        view.setActivated(checked);
    }

    @Override
    public void setValue(Boolean value) {
        // Null counts as off; setValue does not call onToggle, so showing a value reports nothing
        // back.
        checked = Boolean.TRUE.equals(value);
        updateView();
    }

    @Override
    public void setListener(Consumer<Boolean> onToggle) {
        this.onToggle = onToggle;
        // onToggle is stored first, and the action receives this binding itself rather than the
        // callback.
        view.setOnClickListener(new ClickListenerAdapter(new TrafficToggleAction(this)));
    }

    @Override
    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        ViewUtils.setVisible(view, visible);
    }
}
