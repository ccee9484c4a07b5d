/*
 * Acts as both view model and presenter of the main screen. It extends DriverMainViewModelImpl
 * over the application's shared state and, on the first show, binds the toolbar, switches, toggles
 * and buttons to the view model's setters. Every show copies the state onto the DriverMainActivity
 * views, opens a new scheduled job once, and restarts the cooldown countdown. That countdown
 * reposts itself on a main-thread handler while the screen is started, and drop removes its
 * pending tick.
 */
package base.kit.app.presentation.controller;

import a.f.a.b.t.MainScreen;
import a.f.e.h.g.Trip;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.lanviren.taxi.newdriver.DriverApplication;
import com.lanviren.taxi.newdriver.view.DriverMainActivity;
import com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity;
import com.lanviren.taxi.newdriver.view.DriverPaymentActivity;
import com.lanviren.taxi.newdriver.view.DriverPaymentStatusActivity;
import com.lanviren.taxi.newdriver.view.DriverProfileActivity;
import com.lanviren.taxi.newdriver.view.DriverScheduledJobActivity;

import app.core.base.ui.presenter.ScreenPresenter;
import app.core.driver.model.map.MapEvent;
import base.kit.api.ui.binding.SlidingPanel;
import base.kit.app.common.activity.drawable.BadgeDrawable;
import base.kit.app.presentation.model.DriverMainViewModelImpl;

import pe.supertaxi.peru.solicitar.conductor.R;

/** The main screen's view model and presenter: shows the state on DriverMainView and acts on the driver's taps. */
public class DriverMainController extends DriverMainViewModelImpl implements MainScreen.Listener, ScreenPresenter {
    /**
     * Set as the toolbar's navigation icon in bind.
     */
    public final BadgeDrawable menuBadge;
    private final DriverMainActivity view;
    /**
     * Main looper, so cooldown ticks run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept in a field so removeCallbacks matches the exact Runnable that was posted.
     */
    private final Runnable cooldownTick = this::onCooldownTick;
    private boolean bound;
    /**
     * Local UI state, not stored in the shared state. A map touch closes it, and it only shows
     * while online.
     */
    private boolean radiusControlsOpen;

    public DriverMainController(DriverMainActivity view) {
        super(((DriverApplication) view.getApplication()).state);
        this.view = view;
        menuBadge = new BadgeDrawable(ContextCompat.getDrawable(view, R.drawable.ic_menu));
    }

    private void bind() {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(menuBadge);
        view.getStatusSwitch().setListener(this::setOnline);
        view.getWorkingRadiusButton().setOnClick(() -> setRadiusControlsOpen(true));
        view.getWorkingRadiusPlusButton().setOnClick(() -> changeRadius(1));
        view.getWorkingRadiusMinusButton().setOnClick(() -> changeRadius(-1));
        view.setMapEventListener(this::onMapEvent);
        view.getHeatmapToggle().setListener(this::setHeatmap);
        view.getDriversToggle().setListener(this::setDrivers);
        view.getTrafficToggle().setListener(this::setTraffic);
        view.getFutureOrdersToggle().setListener(this::setFutureOrders);
        // Picks the screen by trip progress at tap time. An unfinished trip opens the trip screen,
        // a finished one without a payment status opens payment, and otherwise the payment status
        // screen opens.
        view.getBackToTripButton().setOnClick(() -> view.startActivity(new Intent(view, state.trip.stage != Trip.Stage.FINISHED
                ? DriverOnTheWayActivity.class : state.trip.paymentStatus == null
                ? DriverPaymentActivity.class : DriverPaymentStatusActivity.class)));
        view.getSosButton().setOnClick(() -> view.startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + view.getString(R.string.emergency_number)))));
    }

    @Override
    public void show() {
        // Binding happens on the first show only, so listeners are not set again on each screen
        // start.
        if (!bound) {
            bound = true;
            bind();
        }
        boolean online = state.online;
        view.getProgressIndicator().setVisible(false);
        view.getStatusSwitch().setValue(online);

        String radius = formatKm(state.radius);
        view.getWorkingRadiusButtonPanel().setVisible(online);
        view.getWorkingRadiusButton().setValue(radius);
        view.getWorkingRadiusText().setValue(radius);
        // Each stepper disables at its bound, so the radius stays within minRadius..maxRadius.
        view.getWorkingRadiusPlusButton().setEnabled(state.radius < state.maxRadius);
        view.getWorkingRadiusMinusButton().setEnabled(state.radius > state.minRadius);
        // Going offline collapses the controls but leaves radiusControlsOpen as it was, so they
        // reopen when back online.
        boolean controlsShown = online && radiusControlsOpen;
        view.getWorkingRadiusControlsPanel().setVisible(controlsShown);
        view.getWorkingRadiusControlsPanel().setState(controlsShown ? SlidingPanel.State.EXPANDED : SlidingPanel.State.COLLAPSED);

        view.getHeatmapToggle().setValue(state.heatmap);
        view.getDriversToggle().setValue(state.drivers);
        view.getTrafficToggle().setValue(state.traffic);
        applyTraffic();

        view.getFutureOrdersToggle().setVisible(!online);
        view.getFutureOrdersToggle().setValue(state.futureOrders);

        view.getTotalDuration().setValue(view.getString(R.string.total_duration, formatHours(state.shiftMillis)));
        view.getTotalRides().setValue(view.getString(R.string.total_rides, state.rides));
        view.getTotalDistance().setValue(formatKm(state.distanceKm));
        view.getTotalEarned().setValue(formatMoney(state.earned));
        // Totals are expanded while offline and collapsed while online.
        view.getTotalInfoPanel().setState(online ? SlidingPanel.State.COLLAPSED : SlidingPanel.State.EXPANDED);

        int channels = state.channels.size();
        view.getChannelsPanel().setVisible(channels > 0);
        view.getChannelsCount().setValue(view.getString(R.string.channels_count, channels));
        view.getChannelsList().setValue(String.join(", ", state.channels));

        int scheduled = state.newScheduledJobs;
        view.getScheduledPanel().setVisible(scheduled > 0);
        view.getScheduledNew().setValue(view.getString(R.string.scheduled_new, scheduled));
        // A null text leaves the menu icon without a badge.
        view.getMenuBadge().setValue(scheduled > 0 ? String.valueOf(scheduled) : null);
        // opened is set before the activity starts, so later shows do not open the same job again.
        if (state.newScheduledJob != null && !state.newScheduledJob.opened) {
            state.newScheduledJob.opened = true;
            view.startActivity(new Intent(view, DriverScheduledJobActivity.class));
        }

        view.getBackToTripButton().setVisible(state.trip != null);
        showCooldown();
    }

    /** Shows the time left of the cooldown, again each time a second has gone while the screen is started. */
    private void showCooldown() {
        handler.removeCallbacks(cooldownTick);
        // cooldownEnd is on the elapsedRealtime clock. A value at or before now hides the panel
        // and stops the loop.
        long left = state.cooldownEnd - SystemClock.elapsedRealtime();
        view.getCooldownPanel().setVisible(left > 0);
        if (left <= 0) return;
        view.getCooldownTitle().setValue(view.getString(R.string.cooldown_title));
        view.getCooldownTime().setValue(formatMinutes(left));
        // Waits until the time left next falls to a whole second, between 1 and 1000 ms. For 2500
        // ms left it waits 500; for 3000 it waits 1000, not 0.
        handler.postDelayed(cooldownTick, (left - 1) % 1000 + 1);
    }

    private void onCooldownTick() {
        // A tick while stopped ends the loop, and the next show starts it again.
        if (view.started) showCooldown();
    }

    private void setRadiusControlsOpen(boolean open) {
        radiusControlsOpen = open;
        // A full show redraws the radius panels with the new flag.
        show();
    }

    private void onMapEvent(MapEvent event) {
        // A map touch closes open radius controls. READY reapplies traffic because the map was
        // null before.
        if (event == MapEvent.TOUCH && radiusControlsOpen) setRadiusControlsOpen(false);
        else if (event == MapEvent.READY) applyTraffic();
    }

    private void applyTraffic() {
        GoogleMap map = view.mapFragment.googleMap;
        if (map != null) map.setTrafficEnabled(state.traffic);
    }

    @Override
    public void onProfileClick() {
        view.startActivity(new Intent(view, DriverProfileActivity.class));
    }

    @Override
    public void drop() {
        // Stops the countdown so no tick runs after the screen is destroyed.
        handler.removeCallbacks(cooldownTick);
    }
}
