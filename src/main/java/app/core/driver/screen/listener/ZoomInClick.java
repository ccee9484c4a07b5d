/*
 * Touch listener that posts the activity's zoom runnable to its handler on press and removes
 * pending posts of it on release or cancel. ZoomOutClick reuses this logic with the zoom-out
 * runnable.
 */
package app.core.driver.screen.listener;

import android.view.MotionEvent;
import android.view.View;

import com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity;

/** The zoom-in button held: zooms the map at once, then every 250 ms until it is released. */
public class ZoomInClick implements View.OnTouchListener {
    private final DriverOnTheWayActivity activity;
    private final Runnable zoom;

    public ZoomInClick(DriverOnTheWayActivity activity) {
        this(activity, activity.zoomInRunnable);
    }

    protected ZoomInClick(DriverOnTheWayActivity activity, Runnable zoom) {
        this.activity = activity;
        this.zoom = zoom;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activity.handler.post(zoom);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.handler.removeCallbacks(zoom);
                break;
        }
        // Returning true consumes every event, so the view's own click handling never sees this
        // touch.
        return true;
    }
}
