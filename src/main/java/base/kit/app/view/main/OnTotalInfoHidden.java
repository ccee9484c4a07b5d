package base.kit.app.view.main;

import android.view.View;

import base.kit.platform.view.widget.SlidingPanelAnimator;

/** Once the total info panel is hidden: the status container is drawn on top again. */
public class OnTotalInfoHidden implements Runnable {
    private final View statusContainer;

    public OnTotalInfoHidden(SlidingPanelAnimator<?> panel, View statusContainer) {
        this.statusContainer = statusContainer;
    }

    @Override
    public void run() {
        statusContainer.bringToFront();
    }
}
