package base.kit.app.view.main;

import base.kit.platform.view.widget.SlidingPanelAnimator;

/** After a panel expands: sets it at its expanded place. */
public class ShowPanelAction implements Runnable {
    private final SlidingPanelAnimator<?> panel;

    public ShowPanelAction(SlidingPanelAnimator<?> panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.targetView.setY(panel.getExpandedY());
    }
}
