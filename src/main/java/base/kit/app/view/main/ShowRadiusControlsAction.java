package base.kit.app.view.main;

import android.view.View;

import base.kit.platform.view.widget.SlidingPanelAnimator;

/** After the radius controls collapse: sets them at their collapsed place, under the scheduled container. */
public class ShowRadiusControlsAction implements Runnable {
    private final SlidingPanelAnimator<?> panel;
    private final View scheduledContainer;

    public ShowRadiusControlsAction(SlidingPanelAnimator<?> panel, View scheduledContainer) {
        this.panel = panel;
        this.scheduledContainer = scheduledContainer;
    }

    @Override
    public void run() {
        panel.targetView.setY(panel.getCollapsedY());
        scheduledContainer.bringToFront();
    }
}
