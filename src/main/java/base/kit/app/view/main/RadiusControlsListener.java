package base.kit.app.view.main;

import android.view.View;

import base.kit.platform.view.widget.SlidingPanelAnimator;

/** After the radius button expands: sets it above the scheduled container, which stays on top. */
public class RadiusControlsListener implements Runnable {
    private final SlidingPanelAnimator<?> panel;
    private final View scheduledContainer;

    public RadiusControlsListener(SlidingPanelAnimator<?> panel, View scheduledContainer) {
        this.panel = panel;
        this.scheduledContainer = scheduledContainer;
    }

    @Override
    public void run() {
        panel.targetView.setY(panel.getExpandedY());
        scheduledContainer.bringToFront();
    }
}
