package base.kit.app.view.main;

import android.view.View;

/** Runs the follow-up of an animation of a view that is shown. */
public class ShowViewAction implements Runnable {
    private final View view;
    private final Runnable action;

    public ShowViewAction(View view, Runnable action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void run() {
        if (view.getVisibility() == View.VISIBLE) action.run();
    }
}
