package app.core.driver.screen.listener;

import com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity;

/** The zoom-out button held: zooms the map out at once, then every 250 ms until it is released. */
public class ZoomOutClick extends ZoomInClick {
    public ZoomOutClick(DriverOnTheWayActivity activity) {
        super(activity, activity.zoomOutRunnable);
    }
}
