package a.f.e.j.h;

import android.widget.TextView;

/** Alternates the waiting text's colour between firstColor and secondColor while it is both visible and running. */
public class WaitingAnimator implements Runnable {
    public static final long PERIOD = 500;
    public int firstColor;
    public int secondColor;
    public TextView waitView;
    public boolean visible;
    public boolean running;
    private boolean animating;
    private boolean second;

    /** Starts or stops the animation by visible and running. */
    public void update() {
        boolean animate = visible && running && waitView != null;
        if (animate == animating) return;
        animating = animate;
        if (waitView == null) return;
        waitView.removeCallbacks(this);
        second = false;
        waitView.setTextColor(firstColor);
        if (animate) waitView.postDelayed(this, PERIOD);
    }

    @Override
    public void run() {
        second = !second;
        waitView.setTextColor(second ? secondColor : firstColor);
        waitView.postDelayed(this, PERIOD);
    }
}
