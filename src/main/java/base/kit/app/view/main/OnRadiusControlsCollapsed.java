package base.kit.app.view.main;

import base.kit.platform.view.widget.SlidingPanelAnimator;

/** In landscape, once the radius controls have collapsed: hides them. */
public class OnRadiusControlsCollapsed implements Runnable {
    private final SlidingPanelAnimator<?> panel;

    public OnRadiusControlsCollapsed(SlidingPanelAnimator<?> panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.targetView.setVisibility(android.view.View.GONE);
    }
}
