/*
 * Drives the trip screen through the stages of a Trip held in the shared state. Each test fills
 * the trip, opens the screen, then acts through clicks, raw touches and state changes. It reads
 * the views, the trip's fields and the Intents the screen started. The controller in c is kept so
 * a test can pause, stop and restart the screen. The list test counts the adapter's range
 * callbacks to see how an address change reaches the RecyclerView.
 */
package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static a.f.e.h.g.Trip.Stage.*;
import static pe.supertaxi.peru.solicitar.conductor.R.id.*;

import a.f.e.h.g.*;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateFormat;
import android.util.Pair;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.lanviren.taxi.driver.widget.UserAvatarView;
import com.lanviren.taxi.newdriver.ScreenTest;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

import app.core.base.ui.binding.StatusBinding;
import app.core.driver.screen.listener.*;

import pe.supertaxi.peru.solicitar.conductor.R;

public class DriverOnTheWayActivityTest extends ScreenTest<DriverOnTheWayActivity> {
    private final Trip trip = new Trip();
    private org.robolectric.android.controller.ActivityController<DriverOnTheWayActivity> c;

    /**
     * Appends the given addresses to the trip's list and puts this one Trip object in the state,
     * so later edits to trip reach the screen after changed().
     */
    private void trip(Trip.Stage stage, String... addresses) {
        trip.stage = stage;
        trip.passengerName = "Ana Torres"; trip.passengerPhone = "999111222";
        trip.addresses.addAll(List.of(addresses));
        state.trip = trip;
    }

    private void open() {
        open(null);
    }

    private void open(Intent intent) {
        // A null Intent is accepted, for a screen opened directly rather than from another screen.
        a = (c = Robolectric.buildActivity(DriverOnTheWayActivity.class, intent).setup()).get();
    }

    private void changed() {
        state.changed();
        // Runs what changed() posted on the main looper before the test reads the views.
        idle(0);
    }

    private static void touch(View v, int action, float x) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 5, 0));
        idle(0);
    }

    private void slide() {
        View v = a.findViewById(driver_on_the_way_swipe_button);
        touch(v, MotionEvent.ACTION_DOWN, 1);
        // Only DOWN at the left edge and UP at the right edge are sent, with no moves between, so
        // the swipe counts as done from these two points.
        touch(v, MotionEvent.ACTION_UP, v.getWidth() - 1);
    }

    @Test
    public void backToTripOpensItAndTheBackArrowReturns() {
        trip(WAITING, "Av. Larco 100");
        DriverMainActivity main = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        main.findViewById(main_back_to_trip_button).performClick();
        idle(0);
        open(shadowOf(main).getNextStartedActivity());
        assertText("At the pickup", toolbar_title);
        assertText("Waiting for the passenger", driver_on_the_way_status_text);
        clickNavigationIcon(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void pickupAddressAndTimeShowOnTheWay() {
        trip(ON_THE_WAY, "Av. Larco 100", "Jr. Ucayali 5");
        trip.pickupTime = 1_700_000_000_000L;
        open();
        assertText("Av. Larco 100", driver_on_the_way_address_container);
        // The expected time is built with the device's own time format, so the check holds with
        // either a 12 or a 24 hour setting.
        assertText(DateFormat.getTimeFormat(a).format(new Date(trip.pickupTime)), driver_on_the_way_pickup_time);
        trip.stage = IN_TRIP;
        changed();
        assertFalse(shown(driver_on_the_way_pickup_time_container));
    }

    private List<String> rows() {
        // Waits out item animations, whose change duration is 150 ms, before reading the rows.
        idle(1000);
        RecyclerView list = a.findViewById(driver_on_the_way_addresses);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(((TextView) list.getChildAt(i)).getText().toString());
        return rows;
    }

    @Test
    public void addressListFollowsTheStateThroughRangesInTheComparatorsOrder() {
        trip(IN_TRIP, "A", "B", "C");
        open();
        assertEquals(List.of("A", "B", "C"), rows());
        assertEquals(150, ((RecyclerView) a.findViewById(driver_on_the_way_addresses)).getItemAnimator().getChangeDuration());
        List<String> calls = new ArrayList<>();
        a.addressesAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onItemRangeChanged(int start, int n, Object p) { calls.add("changed " + start + "," + n); }
            public void onItemRangeInserted(int start, int n) { calls.add("inserted " + start + "," + n); }
            public void onItemRangeRemoved(int start, int n) { calls.add("removed " + start + "," + n); }
        });
        // Replacing B with X and dropping C reach the adapter as one change at 1 and one removal
        // at 2, not as a full reload.
        trip.addresses.set(1, "X");
        trip.addresses.remove(2);
        changed();
        assertEquals(List.of("A", "X"), rows());
        // Appending two addresses gives one insertion of two rows at 2.
        trip.addresses.addAll(List.of("Y", "Z"));
        changed();
        assertEquals(List.of("A", "X", "Y", "Z"), rows());
        assertEquals(List.of("changed 1,1", "removed 2,1", "inserted 2,2"), calls);
        List<Pair<Integer, Integer>> ranges = Arrays.asList(Pair.create(0, 1), Pair.create(4, 2));
        // The removal order puts the range starting at 4 first, and the insertion order puts the
        // one at 0 first. Removing from the back first leaves earlier positions unmoved.
        ranges.sort(RemoveOrderComparator.INSTANCE);
        assertEquals(4, (int) ranges.get(0).first);
        ranges.sort(InsertOrderComparator.INSTANCE);
        assertEquals(0, (int) ranges.get(0).first);
    }

    @Test
    public void passengerShowsAndCanBeCalledAndMessaged() {
        trip(ON_THE_WAY, "Av. Larco 100");
        trip.passengerMessage = "At the gate";
        open();
        assertText("Ana Torres", driver_on_the_way_passenger_name);
        UserAvatarView photo = a.findViewById(driver_on_the_way_passenger_info_photo);
        // With no photo the avatar has no drawable and shows the initials of Ana Torres.
        assertNull(photo.getDrawable());
        assertEquals("AT", photo.getInitials());
        assertTrue(shown(driver_on_the_way_message_container));
        assertText("At the gate", driver_on_the_way_message_text);
        assertEquals("tel:999111222", opened(driver_on_the_way_call_button).getDataString());
        // The call button uses a tel: URI and the message button an smsto: URI, both with the
        // passenger's phone.
        assertEquals("smsto:999111222", opened(driver_on_the_way_message_button).getDataString());
    }

    @Test
    public void taximeterShowsInTheTripStyledByStatus() {
        trip(IN_TRIP, "A", "B");
        // 754_000 ms is 754 s, or 12 minutes 34 seconds, shown as 12:34.
        trip.taximeterKm = 3.5; trip.taximeterMillis = 754_000; trip.taximeterMoney = 18.5;
        trip.moneyStatus = StatusBinding.Status.EXCEEDED;
        open();
        assertTrue(shown(driver_on_the_way_taximeter_container));
        assertFalse(shown(driver_on_the_way_cancel_button));
        assertText("3.5 km", driver_on_the_way_distance);
        assertText("12:34", driver_on_the_way_time);
        assertText("S/ 18.50", driver_on_the_way_money);
        state.changed();
        // After changed() the taximeter is fully opaque, and the EXCEEDED money status colours the
        // amount red.
        assertEquals(1, a.findViewById(driver_on_the_way_taximeter_container).getAlpha(), 0);
        assertEquals(a.getColor(R.color.red), ((TextView) a.findViewById(driver_on_the_way_money)).getCurrentTextColor());
    }

    @Test
    public void slidesTakeTheTripStepByStepToPayment() {
        trip(ON_THE_WAY, "A", "B");
        open();
        // ON_THE_WAY reads Arrived and the next stage reads Start the trip; two slides bring the
        // trip to IN_TRIP.
        for (String step : new String[]{"Arrived", "Start the trip"}) {
            assertText(step, driver_on_the_way_swipe_button);
            slide();
        }
        assertEquals(IN_TRIP, trip.stage);
        assertText("Finish the trip", driver_on_the_way_swipe_button);
        trip.nextStageAllowed = false;
        changed();
        // This drawable is read once and checked again later, so the button's colour has to change
        // on the same drawable.
        ColorDrawable swipe = (ColorDrawable) a.findViewById(driver_on_the_way_swipe_button).getBackground();
        assertEquals(a.getColor(R.color.red), swipe.getColor());
        slide();
        // While the next stage is not allowed, a slide opens a dialog and leaves the stage as it
        // was.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(IN_TRIP, trip.stage);
        trip.nextStageAllowed = true;
        changed();
        assertEquals(a.getColor(R.color.primary_color), swipe.getColor());
        slide();
        assertOpened(DriverPaymentActivity.class);
        assertEquals(FINISHED, trip.stage);
        assertTrue(a.isFinishing());
    }

    @Test
    public void cancelDropsTheTripAndReturns() {
        trip(WAITING, "A");
        open();
        click(driver_on_the_way_cancel_button);
        assertNull(state.trip);
        assertTrue(a.isFinishing());
        assertEquals("The trip is cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void navigateOpensANavigationAppAndItsLabelHides() {
        trip(ON_THE_WAY, "Av. Larco 100", "B");
        open();
        // A geo URI with 0,0 and the first address as the query, its space encoded as %20.
        assertEquals("geo:0,0?q=Av.%20Larco%20100", opened(driver_on_the_way_navigate_button).getDataString());
        assertTrue(shown(driver_on_the_way_navigate_button_text));
        // 5.8 s pass while the screen is stopped and 5.8 s more after the restart; after that the
        // label must be hidden while the button stays.
        c.pause().stop();
        idle(5800);
        c.start();
        idle(5800);
        assertFalse(shown(driver_on_the_way_navigate_button_text));
        assertTrue(shown(driver_on_the_way_navigate_button));
        trip.stage = WAITING;
        changed();
        assertFalse(shown(driver_on_the_way_navigate_button));
    }

    @Test
    public void trafficFlipsTheFlagAndZoomRepeatsWhileHeld() {
        trip(ON_THE_WAY, "A");
        open();
        click(driver_on_the_way_traffic);
        assertTrue(state.traffic);
        click(driver_on_the_way_traffic);
        assertFalse(state.traffic);
        View zoomIn = a.findViewById(driver_on_the_way_zoomInButton);
        touch(zoomIn, MotionEvent.ACTION_DOWN, 1);
        idle(600);
        // Holding for 600 ms leaves the zoom step queued on the handler, so it repeats while the
        // finger is down; the up event removes it.
        assertTrue(a.handler.hasCallbacks(a.zoomInRunnable));
        touch(zoomIn, MotionEvent.ACTION_UP, 1);
        assertFalse(a.handler.hasCallbacks(a.zoomInRunnable));
    }

    @Test
    public void warningShowsWhileTheStateHasOne() {
        trip(ON_THE_WAY, "A");
        trip.warning = "Passenger waiting 5 min";
        open();
        assertText("Passenger waiting 5 min", driver_on_the_way_warning_text);
        trip.warning = null;
        changed();
        assertFalse(shown(driver_on_the_way_warning_text));
    }

    @Test
    public void sosDialsTheEmergencyNumber() {
        // A blank Trip is enough to open the screen; the SOS check needs no stage or addresses.
        state.trip = new Trip();
        open();
        assertEquals("tel:105", opened(sos_round_view).getDataString());
    }
}
