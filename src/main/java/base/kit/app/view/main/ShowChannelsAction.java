package base.kit.app.view.main;

import base.kit.platform.view.widget.SlidingPanelAnimator;

/** After the channels panel collapses: sets it at its collapsed place. */
public class ShowChannelsAction implements Runnable {
    private final SlidingPanelAnimator<?> panel;

    public ShowChannelsAction(SlidingPanelAnimator<?> panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.targetView.setY(panel.getCollapsedY());
    }
}
