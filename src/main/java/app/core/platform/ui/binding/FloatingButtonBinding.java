/*
 * Binds a view found by id. Its touch listener forwards each event to the swappable listener
 * field, and clicks run an action through ClickListenerAdapter.
 */
package app.core.platform.ui.binding;

import android.app.Activity;
import android.view.View;

import base.kit.api.ui.binding.ButtonStepper;
import base.kit.platform.view.listener.ClickListenerAdapter;

/** A floating button: clicks run an action, listener sees it pressed and held. */
public class FloatingButtonBinding<T> implements ButtonStepper {
    public final View view;
    public T value;
    public View.OnTouchListener listener;

    public FloatingButtonBinding(Activity activity, int id) {
        view = activity.findViewById(id);
        // With no listener the touch returns false, so the view handles it normally and clicks
        // still fire; a listener returning true consumes it.
        view.setOnTouchListener((v, event) -> listener != null && listener.onTouch(v, event));
    }

    @Override
    public void setOnClick(Runnable action) {
        view.setOnClickListener(new ClickListenerAdapter(action));
    }

    @Override
    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }
}
