/*
 * Keeps the trip screen's Google map in step with the state's traffic flag. The constructor
 * subscribes to map events and routes the traffic button to the view model's setTraffic. show
 * copies the flag to the button and the map, and the READY event zooms to STREET_ZOOM and applies
 * the flag again.
 */
package app.core.driver.screen.component;

import a.f.e.h.g.DriverMainViewModel;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity;

import app.core.base.ui.presenter.ScreenPresenter;
import app.core.driver.model.map.MapEvent;
import app.core.driver.screen.contract.ontheway.DriverOnTheWayView;

/** The trip screen's map: opens at street zoom; its traffic layer follows the state's flag, which the traffic button flips. */
public class TripMapPresenter implements ScreenPresenter {
    public static final float STREET_ZOOM = 15f;
    private final DriverOnTheWayActivity activity;
    private final DriverOnTheWayView view;
    private final DriverMainViewModel viewModel;

    public TripMapPresenter(DriverOnTheWayActivity activity, DriverOnTheWayView view, DriverMainViewModel viewModel) {
        this.activity = activity;
        this.view = view;
        this.viewModel = viewModel;
        view.subscribeToMapEvents(this::onMapEvent);
        view.getTrafficButton().setListener(viewModel::setTraffic);
    }

    @Override
    public void show() {
        view.getTrafficButton().setValue(viewModel.getState().traffic);
        applyTraffic();
    }

    private void onMapEvent(MapEvent event) {
        if (event != MapEvent.READY) return;
        // zoomTo changes only the zoom and keeps the current centre.
        activity.mapFragment.googleMap.moveCamera(CameraUpdateFactory.zoomTo(STREET_ZOOM));
        applyTraffic();
    }

    private void applyTraffic() {
        GoogleMap map = activity.mapFragment.googleMap;
        // The map is null until ready, so show leaves it alone then, and the READY event applies
        // the flag instead.
        if (map != null) map.setTrafficEnabled(viewModel.getState().traffic);
    }
}
