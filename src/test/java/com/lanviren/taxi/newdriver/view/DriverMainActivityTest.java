/*
 * Tests the driver's main screen against the shared state. Each test sets state fields, launches
 * the screen, taps or touches views, and reads back both the views and the state. Some tests
 * change the state after launch and call changed() to see the screen follow. The tests that open
 * other screens read the Intent Robolectric recorded.
 */
package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static a.f.e.j.b.h0.PaymentStatusView.Status.SUCCESS;
import static base.kit.api.ui.binding.SlidingPanel.State.*;
import static pe.supertaxi.peru.solicitar.conductor.R.id.*;

import a.f.e.h.g.*;

import android.content.Intent;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lanviren.taxi.newdriver.ScreenTest;

import org.junit.Test;
import org.robolectric.*;

import base.kit.platform.view.widget.SlidingPanelAnimator;
import pe.supertaxi.peru.solicitar.conductor.R;

public class DriverMainActivityTest extends ScreenTest<DriverMainActivity> {
    /**
     * Launches after the test has filled the state, so the first binding sees those values.
     */
    private void launch() {
        a = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
    }

    @Test
    public void onAndOffLabelsChangeOnlineAndTheStatusFollows() {
        launch();
        click(main_status_switch_on);
        assertTrue(state.online);
        assertTrue(((SwitchCompat) a.findViewById(main_status_switch)).isChecked());
        // The same LayoutParams object is read again after going offline, so the screen has to
        // change its rule on this object.
        var sos = (RelativeLayout.LayoutParams) a.findViewById(sos_round_view).getLayoutParams();
        // Online, the SOS button sits above the working-radius button; offline, it sits above the
        // channels panel.
        assertEquals(main_working_radius_button_container, sos.getRule(RelativeLayout.ABOVE));
        click(main_status_switch_off);
        assertFalse(state.online);
        assertEquals(main_channels_container, sos.getRule(RelativeLayout.ABOVE));
    }

    @Test
    public void radiusControlsStepWithinBoundsAndCloseOnAMapTouch() {
        // Starts one below 10, so a single plus reaches the bound.
        state.online = true; state.radius = 9;
        launch();
        assertText("9 km", main_working_radius_button_hint);
        assertFalse(shown(main_working_radius_controls_container));
        click(main_working_radius_button);
        assertTrue(shown(main_working_radius_controls_container));
        click(main_working_radius_plus_button);
        assertEquals(10, state.radius);
        assertText("10 km", main_working_radius_text_view);
        // At 10 km the plus button turns off while minus stays on, so 10 is the highest radius a
        // driver can reach.
        assertFalse(a.findViewById(main_working_radius_plus_button).isEnabled());
        assertTrue(a.findViewById(main_working_radius_minus_button).isEnabled());
        // A down touch delivered straight to the map fragment's view is enough to close the open
        // controls.
        a.mapFragment.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(shown(main_working_radius_controls_container));
    }

    @Test
    public void mapLayerButtonsFlipTheirFlagsAndIcons() {
        launch();
        click(main_show_heatmap_button);
        click(main_show_drivers_button);
        click(main_traffic_button);
        assertTrue(state.heatmap && state.drivers && state.traffic);
        assertEquals(R.drawable.ic_heatmap_on, image(main_show_heatmap_button));
        assertEquals(R.drawable.ic_cars_on, image(main_show_drivers_button));
        assertEquals(R.drawable.ic_traffic_on, image(main_traffic_button));
        click(main_traffic_button);
        assertFalse(state.traffic);
        assertEquals(R.drawable.ic_traffic_off, image(main_traffic_button));
    }

    @Test
    public void futureOrdersToggleShowsOfflineAndFlips() {
        launch();
        View toggle = a.findViewById(main_get_future_orders_when_offline);
        assertTrue(toggle.isShown());
        click(main_get_future_orders_when_offline);
        assertTrue(state.futureOrders);
        // The background's source resource shows the toggle in its on colour.
        assertEquals(R.drawable.circle_green, shadowOf(toggle.getBackground()).getCreatedFromResId());
        click(main_status_switch_on);
        // Going online hides the toggle, so it is offered only while offline.
        assertFalse(toggle.isShown());
    }

    @Test
    public void shiftTotalsAreFormattedAndTheirPanelCollapsesOnline() {
        // 3_900_000 ms is 65 minutes, shown as 1:05 h; 48.5 shows as S/ 48.50.
        state.shiftMillis = 3_900_000; state.rides = 4; state.distanceKm = 12.5; state.earned = 48.5;
        launch();
        assertText("1:05 h", main_total_duration);
        assertText("4 rides", main_total_rides);
        assertText("12.5 km", main_total_distance);
        assertText("S/ 48.50", main_total_earned);
        var panel = (SlidingPanelAnimator<?>) a.totalInfoPanel;
        assertEquals(EXPANDED, panel.state);
        click(main_status_switch_on);
        assertEquals(COLLAPSED, panel.state);
    }

    @Test
    public void cooldownCountsDownWhileStartedAndHidesWhenOver() {
        // Robolectric's SystemClock follows the looper clock, so idle() moves this countdown; 65 s
        // left reads 1:05.
        state.cooldownEnd = SystemClock.elapsedRealtime() + 65_000;
        launch();
        assertTrue(shown(main_cooldown_container));
        assertText(a.getString(R.string.cooldown_title), cooldown_title);
        assertText("1:05", cooldown_time);
        idle(6000);
        // After 6 s, 59 s are left.
        assertText("0:59", cooldown_time);
        // Another 60 s, 66 s in all, passes the end and the countdown hides.
        idle(60_000);
        assertFalse(shown(main_cooldown_container));
    }

    @Test
    public void channelsPanelCountsAndListsTheChannels() {
        launch();
        // With no channels the panel stays hidden.
        assertFalse(shown(main_channels_container));
        state.channels.add("Airport");
        state.channels.add("VIP");
        state.changed();
        assertTrue(shown(main_channels_container));
        assertText("2 channels", main_channels_count);
        // The list joins the names with a comma and a space.
        assertText("Airport, VIP", main_channels_list);
    }

    @Test
    public void scheduledPanelAndMenuBadgeCountNewScheduledJobs() {
        launch();
        assertFalse(shown(main_scheduled_container));
        // With zero new jobs the menu badge has no text, rather than showing 0.
        assertNull(a.controller.menuBadge.text);
        state.newScheduledJobs = 2;
        state.changed();
        assertTrue(shown(main_scheduled_container));
        assertText("2 new scheduled", main_scheduled_new);
        assertEquals("2", a.controller.menuBadge.text);
    }

    @Test
    public void backToTripShowsWhileTheStateHoldsATripAndLeadsWhereItStands() {
        launch();
        assertFalse(shown(main_back_to_trip_button));
        state.trip = new Trip();
        state.changed();
        assertTrue(shown(main_back_to_trip_button));
        // A finished trip without a payment status leads to the payment screen; once the status is
        // SUCCESS, it leads to the payment status screen.
        state.trip.stage = Trip.Stage.FINISHED;
        click(main_back_to_trip_button);
        assertOpened(DriverPaymentActivity.class);
        state.trip.paymentStatus = SUCCESS;
        click(main_back_to_trip_button);
        assertOpened(DriverPaymentStatusActivity.class);
    }

    @Test
    public void sosOpensTheDialerOnTheEmergencyNumber() {
        launch();
        // The Intent uses ACTION_DIAL, so the dialer opens with the number filled in rather than
        // placing the call.
        Intent dial = opened(sos_round_view);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + a.getString(R.string.emergency_number), dial.getDataString());
    }

    @Test
    public void menuIconOpensTheSideMenu() {
        launch();
        clickNavigationIcon(a);
        assertTrue(((DrawerLayout) a.findViewById(drawer_layout)).isDrawerOpen(a.findViewById(side_menu_drawer)));
    }
}
