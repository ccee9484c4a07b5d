package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lanviren.taxi.newdriver.DriverApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import a.f.e.h.g.DriverMainState;
import a.f.e.h.g.Trip;
import base.kit.api.ui.binding.SlidingPanel;
import base.kit.app.presentation.model.DriverMainViewModelImpl;
import base.kit.platform.view.widget.SlidingPanelAnimator;
import pe.supertaxi.peru.solicitar.conductor.R;

@RunWith(RobolectricTestRunner.class)
public class DriverMainActivityTest {
    private final DriverMainState state = ((DriverApplication) RuntimeEnvironment.getApplication()).state;

    private DriverMainActivity launch() {
        return Robolectric.buildActivity(DriverMainActivity.class).setup().get();
    }

    private static String text(DriverMainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(DriverMainActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void click(DriverMainActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int drawableRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void onAndOffLabelsChangeOnlineAndTheStatusFollows() {
        DriverMainActivity a = launch();
        click(a, R.id.main_status_switch_on);
        assertTrue(state.online);
        assertTrue(((SwitchCompat) a.findViewById(R.id.main_status_switch)).isChecked());
        RelativeLayout.LayoutParams sos = (RelativeLayout.LayoutParams) a.findViewById(R.id.sos_round_view).getLayoutParams();
        assertEquals(R.id.main_working_radius_button_container, sos.getRule(RelativeLayout.ABOVE));
        click(a, R.id.main_status_switch_off);
        assertFalse(state.online);
        assertEquals(R.id.main_channels_container, sos.getRule(RelativeLayout.ABOVE));
    }

    @Test
    public void radiusControlsStepWithinBoundsAndCloseOnAMapTouch() {
        state.online = true;
        state.radius = 9;
        DriverMainActivity a = launch();
        assertEquals("9 km", text(a, R.id.main_working_radius_button_hint));
        assertFalse(shown(a, R.id.main_working_radius_controls_container));
        click(a, R.id.main_working_radius_button);
        assertTrue(shown(a, R.id.main_working_radius_controls_container));
        click(a, R.id.main_working_radius_plus_button);
        assertEquals(10, state.radius);
        assertEquals("10 km", text(a, R.id.main_working_radius_text_view));
        assertFalse(a.findViewById(R.id.main_working_radius_plus_button).isEnabled());
        assertTrue(a.findViewById(R.id.main_working_radius_minus_button).isEnabled());
        a.mapFragment.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(shown(a, R.id.main_working_radius_controls_container));
    }

    @Test
    public void mapLayerButtonsFlipTheirFlagsAndIcons() {
        DriverMainActivity a = launch();
        click(a, R.id.main_show_heatmap_button);
        click(a, R.id.main_show_drivers_button);
        click(a, R.id.main_traffic_button);
        assertTrue(state.heatmap && state.drivers && state.traffic);
        assertEquals(R.drawable.ic_heatmap_on, drawableRes(a.findViewById(R.id.main_show_heatmap_button)));
        assertEquals(R.drawable.ic_cars_on, drawableRes(a.findViewById(R.id.main_show_drivers_button)));
        assertEquals(R.drawable.ic_traffic_on, drawableRes(a.findViewById(R.id.main_traffic_button)));
        click(a, R.id.main_traffic_button);
        assertFalse(state.traffic);
        assertEquals(R.drawable.ic_traffic_off, drawableRes(a.findViewById(R.id.main_traffic_button)));
    }

    @Test
    public void futureOrdersToggleShowsOfflineAndFlips() {
        DriverMainActivity a = launch();
        View toggle = a.findViewById(R.id.main_get_future_orders_when_offline);
        assertTrue(toggle.isShown());
        click(a, R.id.main_get_future_orders_when_offline);
        assertTrue(state.futureOrders);
        assertEquals(R.drawable.circle_green, shadowOf(toggle.getBackground()).getCreatedFromResId());
        click(a, R.id.main_status_switch_on);
        assertFalse(toggle.isShown());
    }

    @Test
    public void shiftTotalsAreFormattedAndTheirPanelCollapsesOnline() {
        state.shiftMillis = 3_900_000;
        state.rides = 4;
        state.distanceKm = 12.5;
        state.earned = 48.5;
        DriverMainActivity a = launch();
        assertEquals("1:05 h", text(a, R.id.main_total_duration));
        assertEquals("4 rides", text(a, R.id.main_total_rides));
        assertEquals("12.5 km", text(a, R.id.main_total_distance));
        assertEquals("S/ 48.50", text(a, R.id.main_total_earned));
        SlidingPanelAnimator<?> panel = (SlidingPanelAnimator<?>) a.totalInfoPanel;
        assertEquals(SlidingPanel.State.EXPANDED, panel.state);
        click(a, R.id.main_status_switch_on);
        assertEquals(SlidingPanel.State.COLLAPSED, panel.state);
    }

    @Test
    public void cooldownCountsDownWhileStartedAndHidesWhenOver() {
        state.cooldownEnd = SystemClock.elapsedRealtime() + 65_000;
        DriverMainActivity a = launch();
        assertTrue(shown(a, R.id.main_cooldown_container));
        assertEquals(a.getString(R.string.cooldown_title), text(a, R.id.cooldown_title));
        assertEquals("1:05", text(a, R.id.cooldown_time));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("0:59", text(a, R.id.cooldown_time));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(shown(a, R.id.main_cooldown_container));
    }

    @Test
    public void channelsPanelCountsAndListsTheChannels() {
        DriverMainActivity a = launch();
        assertFalse(shown(a, R.id.main_channels_container));
        state.channels.add("Airport");
        state.channels.add("VIP");
        state.changed();
        assertTrue(shown(a, R.id.main_channels_container));
        assertEquals("2 channels", text(a, R.id.main_channels_count));
        assertEquals("Airport, VIP", text(a, R.id.main_channels_list));
    }

    @Test
    public void scheduledPanelAndMenuBadgeCountNewScheduledJobs() {
        DriverMainActivity a = launch();
        assertFalse(shown(a, R.id.main_scheduled_container));
        assertNull(a.controller.menuBadge.text);
        state.newScheduledJobs = 2;
        state.changed();
        assertTrue(shown(a, R.id.main_scheduled_container));
        assertEquals("2 new scheduled", text(a, R.id.main_scheduled_new));
        assertEquals("2", a.controller.menuBadge.text);
    }

    @Test
    public void backToTripShowsWhileTheStateHoldsATrip() {
        DriverMainActivity a = launch();
        assertFalse(shown(a, R.id.main_back_to_trip_button));
        state.trip = new Trip();
        state.changed();
        assertTrue(shown(a, R.id.main_back_to_trip_button));
    }

    @Test
    public void sosOpensTheDialerOnTheEmergencyNumber() {
        DriverMainActivity a = launch();
        click(a, R.id.sos_round_view);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + a.getString(R.string.emergency_number), dial.getDataString());
    }

    @Test
    public void menuIconOpensTheSideMenu() {
        DriverMainActivity a = launch();
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((DrawerLayout) a.findViewById(R.id.drawer_layout)).isDrawerOpen(a.findViewById(R.id.side_menu_drawer)));
    }

    @Test
    public void radiusStaysWithinItsBounds() {
        DriverMainViewModelImpl viewModel = new DriverMainViewModelImpl(state);
        state.radius = 2;
        viewModel.changeRadius(-5);
        assertEquals(state.minRadius, state.radius);
        viewModel.changeRadius(100);
        assertEquals(state.maxRadius, state.radius);
    }

    @Test
    public void timesAreFormattedForAPerson() {
        assertEquals("1:05", DriverMainViewModelImpl.formatMinutes(64_001));
        assertEquals("0:00", DriverMainViewModelImpl.formatMinutes(0));
        assertEquals("2:01", DriverMainViewModelImpl.formatHours(7_260_000));
        assertEquals("3 km", DriverMainViewModelImpl.formatKm(3));
    }
}
