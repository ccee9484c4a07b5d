package app.core.driver.screen.listener;

import android.view.View;

/** Once the navigate label has expanded: it stays shown until its hide runs. */
public class ArrivedAnimationListener implements Runnable {
    private final View label;

    public ArrivedAnimationListener(View label) {
        this.label = label;
    }

    @Override
    public void run() {
        label.setVisibility(View.VISIBLE);
    }
}
