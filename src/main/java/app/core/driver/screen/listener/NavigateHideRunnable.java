package app.core.driver.screen.listener;

import android.view.View;

/** Hides the navigate label; the navigate button stays with its icon. */
public class NavigateHideRunnable implements Runnable {
    private final View label;

    public NavigateHideRunnable(View label, View navigateButton) {
        this.label = label;
    }

    @Override
    public void run() {
        label.clearAnimation();
        label.setVisibility(View.GONE);
    }
}
