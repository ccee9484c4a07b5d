package base.kit.app.view.main;

import base.kit.platform.view.widget.SlidingPanelAnimator;

/** After the radius controls expand: sets them at their expanded place. */
public class OnRadiusControlsExpanded implements Runnable {
    private final SlidingPanelAnimator<?> panel;

    public OnRadiusControlsExpanded(SlidingPanelAnimator<?> panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.targetView.setY(panel.getExpandedY());
    }
}
