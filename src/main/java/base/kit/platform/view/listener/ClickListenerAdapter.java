/*
 * Adapts a Runnable to a view click listener: each click runs the action once, whatever view was
 * clicked.
 */
package base.kit.platform.view.listener;

import android.view.View;

/** Runs an action on a click. */
public class ClickListenerAdapter implements View.OnClickListener {
    private final Runnable action;

    public ClickListenerAdapter(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.run();
    }
}
