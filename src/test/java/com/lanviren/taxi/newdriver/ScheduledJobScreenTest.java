/*
 * Tests the scheduled job offer screen: opening it, accept, see later, start and cancel. Setup
 * puts one new job and a new-job count of 1 in the shared state, so the main screen starts the
 * offer screen by itself when launched, with no tap. The offer screen is built from that Intent.
 * The tests then press buttons and read both the views and the state, comparing the job by
 * identity to see where it moved.
 */
package com.lanviren.taxi.newdriver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static pe.supertaxi.peru.solicitar.conductor.R.id.*;

import a.f.e.h.g.*;

import android.view.*;
import android.widget.*;

import com.lanviren.taxi.driver.widget.UserAvatarView;
import com.lanviren.taxi.newdriver.view.*;
import com.lanviren.taxi.newdriver.widget.TimeLine;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import lib.common.client.driver.presentation.scheduled.ScheduledJobPresenter;

public class ScheduledJobScreenTest extends ScreenTest<DriverScheduledJobActivity> {
    /**
     * Kept as a field so tests can check with assertSame that the very same object moves between
     * the state's slots.
     */
    private final ScheduledJob offer = new ScheduledJob();
    /**
     * Kept for the see-later test, which checks that this main screen does not start the offer
     * again.
     */
    private DriverMainActivity main;

    @Before
    public void openFromMainScreen() {
        offer.pickupTime = 1930419000000L; // 2031-03-04 19:30 UTC
        offer.timeZone = "America/Lima";
        offer.cost = 45.5; offer.fixedCost = true; offer.channel = "Airport";
        offer.passengerName = "Ana Ruiz"; offer.passengerPhone = "+51999000111"; offer.passengerMessage = "Two suitcases";
        offer.addresses.addAll(List.of("Av. Arequipa 100", "Jorge Chavez Airport"));
        state.newScheduledJob = offer; state.newScheduledJobs = 1;
        main = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        // getNextStartedActivity takes the Intent out of the record, so a later call on main sees
        // only starts made after this line.
        a = Robolectric.buildActivity(DriverScheduledJobActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void mainScreenOpensOfferOverLockScreenAndBackArrowCloses() {
        int flags = a.getWindow().getAttributes().flags;
        assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        clickNavigationIcon(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void showsOffer() {
        assertText("Scheduled job", toolbar_title);
        // 19:30 UTC shown in America/Lima, which is UTC-5, gives 14:30 on the same day.
        assertText("Tue 4 Mar, 14:30", driver_scheduled_job_date);
        assertText("Local time (America/Lima)", driver_scheduled_job_local_time_hint);
        // The cost 45.5 shows with two decimals, as 45.50.
        assertText("S/ 45.50", driver_scheduled_job_cost);
        assertText("Fixed price", driver_scheduled_job_cost_type);
        assertText("Channel: Airport", driver_scheduled_job_channel_info);
        assertText("Two suitcases", driver_scheduled_job_message_text);
        assertEquals(2, a.addressesAdapter.getItemCount());
        assertEquals(offer.pickupTime, ((TimeLine) a.findViewById(driver_scheduled_job_time_line)).getPickupTime());
        assertTrue(shown(driver_scheduled_job_accept_button));
        // Before the job is accepted, the passenger's details stay hidden.
        assertFalse(shown(driver_offer_details_passenger_info_container));
    }

    @Test
    public void acceptShowsPassengerCancelAndSlide() {
        click(driver_scheduled_job_accept_button);
        assertSame(offer, state.scheduledJob);
        assertEquals(0, state.newScheduledJobs);
        assertText("Your scheduled job", toolbar_title);
        assertEquals("Scheduled job accepted", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(driver_offer_details_passenger_info_container));
        assertText("Ana Ruiz", driver_offer_details_passenger_name);
        // The initials are the first letters of the two names, so "Ana Ruiz" gives AR.
        assertEquals("AR", ((UserAvatarView) a.findViewById(driver_offer_details_passenger_info_photo)).getInitials());
        assertText("Call", driver_offer_details_call_button_text);
        assertTrue(shown(driver_offer_details_cancel_button));
        assertTrue(shown(driver_scheduled_job_start_widget));
        assertFalse(shown(driver_scheduled_job_accept_button));
        assertFalse(shown(driver_scheduled_job_see_later_button));
    }

    @Test
    public void seeLaterClosesAndOfferStaysNewWithoutOpeningAgain() {
        click(driver_scheduled_job_see_later_button);
        assertTrue(a.isFinishing());
        assertSame(offer, state.newScheduledJob);
        assertEquals(1, state.newScheduledJobs);
        state.changed();
        // Null means changed() did not make main start the offer screen again, even though the job
        // is still new and the count is still 1.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void slideToStartMakesTheJobTheTripAndOpensTripScreen() {
        click(driver_scheduled_job_accept_button);
        click(driver_scheduled_job_start_widget);
        var next = shadowOf(a).getNextStartedActivity();
        assertEquals(DriverOnTheWayActivity.class.getName(), next.getComponent().getClassName());
        // The trip takes over the job's passenger, addresses and pickup time, and the scheduled
        // slot is emptied.
        assertEquals(Trip.Stage.ON_THE_WAY, state.trip.stage);
        assertEquals("Ana Ruiz", state.trip.passengerName);
        assertEquals(offer.addresses, state.trip.addresses);
        assertEquals(offer.pickupTime, state.trip.pickupTime);
        assertNull(state.scheduledJob);
        assertTrue(a.isFinishing());
    }

    @Test
    public void cancelDropsJobClearsAddressesAndCloses() {
        click(driver_scheduled_job_accept_button);
        click(driver_offer_details_cancel_button);
        assertNull(state.scheduledJob);
        // After cancel the address list holds no rows.
        assertEquals(0, a.addressesAdapter.getItemCount());
        assertTrue(a.isFinishing());
    }

    @Test
    public void touchStopsMapFramingTheRoute() {
        var presenter = (ScheduledJobPresenter) a.getPresenter().get();
        assertTrue(presenter.framesRoute);
        // A single ACTION_DOWN on the activity is enough; no up or move event is sent.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(presenter.framesRoute);
    }
}
