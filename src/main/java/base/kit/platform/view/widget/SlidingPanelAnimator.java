package base.kit.platform.view.widget;

import a.e.a.ViewUtils;

import android.app.Activity;
import android.view.View;

import base.kit.api.ui.binding.SlidingPanel;

/** Moves a view to its collapsed or expanded y, animated when animated is set. */
public class SlidingPanelAnimator<T extends View> implements SlidingPanel {
    public final T targetView;
    public boolean animated;
    public final long duration;
    public State state;

    public SlidingPanelAnimator(Activity activity, int id, boolean animated, long duration) {
        this(activity.<T>findViewById(id), animated, duration);
    }

    public SlidingPanelAnimator(T targetView, boolean animated, long duration) {
        this.targetView = targetView;
        this.animated = animated;
        this.duration = duration;
    }

    public float getCollapsedY() {
        return targetView.getY();
    }

    public float getExpandedY() {
        return targetView.getY();
    }

    public void collapse() {
        moveTo(getCollapsedY());
    }

    public void expand() {
        moveTo(getExpandedY());
    }

    /** Animates the view to y; before its first layout y is not known yet, and the follow-up posted after layout sets it. */
    private void moveTo(float y) {
        if (targetView.isLaidOut()) targetView.animate().y(y).setDuration(animated ? duration : 0).start();
        else targetView.setY(y);
    }

    @Override
    public void setState(State state) {
        this.state = state;
        if (state == State.EXPANDED) expand();
        else collapse();
    }

    @Override
    public void setVisible(boolean visible) {
        ViewUtils.setVisible(targetView, visible);
    }
}
