package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static a.f.e.h.g.Trip.Stage.*;
import static pe.supertaxi.peru.solicitar.conductor.R.id.*;

import a.f.e.h.g.DriverMainState;
import a.f.e.h.g.Trip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Pair;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.lanviren.taxi.driver.widget.UserAvatarView;
import com.lanviren.taxi.newdriver.DriverApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;

import app.core.base.ui.binding.StatusBinding;
import app.core.driver.screen.listener.InsertOrderComparator;
import app.core.driver.screen.listener.RemoveOrderComparator;

import pe.supertaxi.peru.solicitar.conductor.R;

@RunWith(RobolectricTestRunner.class)
public class DriverOnTheWayActivityTest {
    private final DriverMainState state = ((DriverApplication) RuntimeEnvironment.getApplication()).state;

    private Trip trip(Trip.Stage stage, String... addresses) {
        Trip trip = new Trip();
        trip.stage = stage;
        trip.passengerName = "Ana Torres";
        trip.passengerPhone = "999111222";
        trip.addresses.addAll(Arrays.asList(addresses));
        return state.trip = trip;
    }

    private static DriverOnTheWayActivity open() {
        return open(null);
    }

    private static DriverOnTheWayActivity open(Intent intent) {
        return Robolectric.buildActivity(DriverOnTheWayActivity.class, intent).setup().get();
    }

    private void changed() {
        state.changed();
        idle(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(0);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void touch(View v, int action, float x) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, 5, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        idle(0);
    }

    private static void slide(Activity a) {
        View v = a.findViewById(driver_on_the_way_swipe_button);
        touch(v, MotionEvent.ACTION_DOWN, 1);
        touch(v, MotionEvent.ACTION_UP, v.getWidth() - 1);
    }

    @Test
    public void backToTripOpensItAndTheBackArrowReturns() {
        trip(WAITING, "Av. Larco 100");
        DriverMainActivity main = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        var a = open(click(main, main_back_to_trip_button));
        assertEquals("At the pickup", text(a, toolbar_title));
        assertEquals("Waiting for the passenger", text(a, driver_on_the_way_status_text));
        ViewGroup bar = a.findViewById(toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void pickupAddressAndTimeShowOnTheWay() {
        Trip trip = trip(ON_THE_WAY, "Av. Larco 100", "Jr. Ucayali 5");
        trip.pickupTime = 1_700_000_000_000L;
        var a = open();
        assertEquals("Av. Larco 100", text(a, driver_on_the_way_address_container));
        assertEquals(DateFormat.getTimeFormat(a).format(new Date(trip.pickupTime)), text(a, driver_on_the_way_pickup_time));
        trip.stage = IN_TRIP;
        changed();
        assertFalse(shown(a, driver_on_the_way_pickup_time_container));
    }

    private static List<String> rows(Activity a) {
        idle(1000);
        RecyclerView list = a.findViewById(driver_on_the_way_addresses);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(((TextView) list.getChildAt(i)).getText().toString());
        return rows;
    }

    @Test
    public void addressListFollowsTheStateThroughRangesInTheComparatorsOrder() {
        Trip trip = trip(IN_TRIP, "A", "B", "C");
        var a = open();
        assertEquals(List.of("A", "B", "C"), rows(a));
        List<String> calls = new ArrayList<>();
        a.addressesAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onItemRangeChanged(int start, int n, Object p) { calls.add("changed " + start + "," + n); }
            public void onItemRangeInserted(int start, int n) { calls.add("inserted " + start + "," + n); }
            public void onItemRangeRemoved(int start, int n) { calls.add("removed " + start + "," + n); }
        });
        trip.addresses.set(1, "X");
        trip.addresses.remove(2);
        changed();
        assertEquals(List.of("A", "X"), rows(a));
        trip.addresses.addAll(List.of("Y", "Z"));
        changed();
        assertEquals(List.of("A", "X", "Y", "Z"), rows(a));
        assertEquals(List.of("changed 1,1", "removed 2,1", "inserted 2,2"), calls);
        List<Pair<Integer, Integer>> ranges = Arrays.asList(Pair.create(0, 1), Pair.create(4, 2));
        ranges.sort(RemoveOrderComparator.INSTANCE);
        assertEquals(4, (int) ranges.get(0).first);
        ranges.sort(InsertOrderComparator.INSTANCE);
        assertEquals(0, (int) ranges.get(0).first);
    }

    @Test
    public void passengerShowsAndCanBeCalledAndMessaged() {
        trip(ON_THE_WAY, "Av. Larco 100").passengerMessage = "At the gate";
        var a = open();
        assertEquals("Ana Torres", text(a, driver_on_the_way_passenger_name));
        UserAvatarView photo = a.findViewById(driver_on_the_way_passenger_info_photo);
        assertNull(photo.getDrawable());
        assertEquals("AT", photo.getInitials());
        assertTrue(shown(a, driver_on_the_way_message_container));
        assertEquals("At the gate", text(a, driver_on_the_way_message_text));
        assertEquals("tel:999111222", click(a, driver_on_the_way_call_button).getDataString());
        assertEquals("smsto:999111222", click(a, driver_on_the_way_message_button).getDataString());
    }

    @Test
    public void taximeterShowsInTheTripStyledByStatus() {
        Trip trip = trip(IN_TRIP, "A", "B");
        trip.taximeterKm = 3.5;
        trip.taximeterMillis = 754_000;
        trip.taximeterMoney = 18.5;
        trip.moneyStatus = StatusBinding.Status.EXCEEDED;
        var a = open();
        assertTrue(shown(a, driver_on_the_way_taximeter_container));
        assertFalse(shown(a, driver_on_the_way_cancel_button));
        assertEquals("3.5 km", text(a, driver_on_the_way_distance));
        assertEquals("12:34", text(a, driver_on_the_way_time));
        assertEquals("S/ 18.50", text(a, driver_on_the_way_money));
        assertEquals(a.getColor(R.color.red), ((TextView) a.findViewById(driver_on_the_way_money)).getCurrentTextColor());
    }

    @Test
    public void slidesTakeTheTripStepByStepToPayment() {
        Trip trip = trip(ON_THE_WAY, "A", "B");
        var a = open();
        for (String step : new String[]{"Arrived", "Start the trip"}) {
            assertEquals(step, text(a, driver_on_the_way_swipe_button));
            slide(a);
        }
        assertEquals(IN_TRIP, trip.stage);
        assertEquals("Finish the trip", text(a, driver_on_the_way_swipe_button));
        trip.nextStageAllowed = false;
        changed();
        ColorDrawable swipe = (ColorDrawable) a.findViewById(driver_on_the_way_swipe_button).getBackground();
        assertEquals(a.getColor(R.color.red), swipe.getColor());
        slide(a);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(IN_TRIP, trip.stage);
        trip.nextStageAllowed = true;
        changed();
        assertEquals(a.getColor(R.color.primary_color), swipe.getColor());
        slide(a);
        assertEquals("com.lanviren.taxi.newdriver.view.DriverPaymentActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(FINISHED, trip.stage);
        assertTrue(a.isFinishing());
    }

    @Test
    public void cancelDropsTheTripAndReturns() {
        trip(WAITING, "A");
        var a = open();
        click(a, driver_on_the_way_cancel_button);
        assertNull(state.trip);
        assertTrue(a.isFinishing());
        assertEquals("The trip is cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void navigateOpensANavigationAppAndItsLabelHides() {
        Trip trip = trip(ON_THE_WAY, "Av. Larco 100", "B");
        var a = open();
        assertEquals("geo:0,0?q=Av.%20Larco%20100", click(a, driver_on_the_way_navigate_button).getDataString());
        assertTrue(shown(a, driver_on_the_way_navigate_button_text));
        idle(5800);
        assertFalse(shown(a, driver_on_the_way_navigate_button_text));
        assertTrue(shown(a, driver_on_the_way_navigate_button));
        trip.stage = WAITING;
        changed();
        assertFalse(shown(a, driver_on_the_way_navigate_button));
    }

    @Test
    public void trafficFlipsTheFlagAndZoomRepeatsWhileHeld() {
        trip(ON_THE_WAY, "A");
        var a = open();
        click(a, driver_on_the_way_traffic);
        assertTrue(state.traffic);
        click(a, driver_on_the_way_traffic);
        assertFalse(state.traffic);
        View zoomIn = a.findViewById(driver_on_the_way_zoomInButton);
        touch(zoomIn, MotionEvent.ACTION_DOWN, 1);
        idle(600);
        assertTrue(a.handler.hasCallbacks(a.zoomInRunnable));
        touch(zoomIn, MotionEvent.ACTION_UP, 1);
        assertFalse(a.handler.hasCallbacks(a.zoomInRunnable));
    }

    @Test
    public void warningShowsWhileTheStateHasOne() {
        Trip trip = trip(ON_THE_WAY, "A");
        trip.warning = "Passenger waiting 5 min";
        var a = open();
        assertEquals("Passenger waiting 5 min", text(a, driver_on_the_way_warning_text));
        trip.warning = null;
        changed();
        assertFalse(shown(a, driver_on_the_way_warning_text));
    }

    @Test
    public void sosDialsTheEmergencyNumber() {
        state.trip = new Trip();
        assertEquals("tel:105", click(open(), sos_round_view).getDataString());
    }
}
