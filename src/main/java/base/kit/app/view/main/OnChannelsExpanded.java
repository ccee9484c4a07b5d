package base.kit.app.view.main;

import base.kit.platform.view.widget.SlidingPanelAnimator;

/** After the channels panel expands: sets it at its expanded place. */
public class OnChannelsExpanded implements Runnable {
    private final SlidingPanelAnimator<?> panel;

    public OnChannelsExpanded(SlidingPanelAnimator<?> panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.targetView.setY(panel.getExpandedY());
    }
}
