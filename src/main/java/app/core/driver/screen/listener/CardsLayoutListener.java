/*
 * Layout listener on the cards: on each layout it sets their height as the map's top padding, so
 * the map's controls and centre sit below them.
 */
package app.core.driver.screen.listener;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity;

/** Keeps the map's controls and centre clear of the cards laid over its top. */
public class CardsLayoutListener implements View.OnLayoutChangeListener {
    private final DriverOnTheWayActivity activity;

    public CardsLayoutListener(DriverOnTheWayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        GoogleMap map = activity.mapFragment.googleMap;
        // bottom - top is the new height. A null map skips this, so padding is applied at a later
        // layout change.
        if (map != null) map.setPadding(0, bottom - top, 0, 0);
    }
}
