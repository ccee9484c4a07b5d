package base.kit.app.view.main;

import base.kit.platform.view.widget.SlidingPanelAnimator;

/** After the total info panel collapses: sets it at its collapsed place. */
public class OnTotalInfoCollapsed implements Runnable {
    private final SlidingPanelAnimator<?> panel;

    public OnTotalInfoCollapsed(SlidingPanelAnimator<?> panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.targetView.setY(panel.getCollapsedY());
    }
}
