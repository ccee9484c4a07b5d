package com.lanviren.taxi.newdriver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static pe.supertaxi.peru.solicitar.conductor.R.id.*;

import a.f.e.h.g.*;

import android.app.Activity;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.lanviren.taxi.driver.widget.UserAvatarView;
import com.lanviren.taxi.newdriver.view.*;
import com.lanviren.taxi.newdriver.widget.TimeLine;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import lib.common.client.driver.presentation.scheduled.ScheduledJobPresenter;

@RunWith(RobolectricTestRunner.class)
public class ScheduledJobScreenTest {
    private final DriverMainState state = ((DriverApplication) RuntimeEnvironment.getApplication()).state;
    private final ScheduledJob offer = new ScheduledJob();
    private DriverMainActivity main;
    private DriverScheduledJobActivity screen;

    @Before
    public void openFromMainScreen() {
        offer.pickupTime = 1930419000000L; // 2031-03-04 19:30 UTC
        offer.timeZone = "America/Lima";
        offer.cost = 45.5; offer.fixedCost = true; offer.channel = "Airport";
        offer.passengerName = "Ana Ruiz"; offer.passengerPhone = "+51999000111"; offer.passengerMessage = "Two suitcases";
        offer.addresses.addAll(List.of("Av. Arequipa 100", "Jorge Chavez Airport"));
        state.newScheduledJob = offer; state.newScheduledJobs = 1;
        main = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        screen = Robolectric.buildActivity(DriverScheduledJobActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static void clickBackArrow(Activity activity) {
        ViewGroup bar = activity.findViewById(toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertText(String expected, int id) {
        assertEquals(expected, ((TextView) screen.findViewById(id)).getText().toString());
    }

    private boolean shown(int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainScreenOpensOfferOverLockScreenAndBackArrowCloses() {
        int flags = screen.getWindow().getAttributes().flags;
        assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        clickBackArrow(screen);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void showsOffer() {
        assertText("Scheduled job", toolbar_title);
        assertText("Tue 4 Mar, 14:30", driver_scheduled_job_date);
        assertText("Local time (America/Lima)", driver_scheduled_job_local_time_hint);
        assertText("S/ 45.50", driver_scheduled_job_cost);
        assertText("Fixed price", driver_scheduled_job_cost_type);
        assertText("Channel: Airport", driver_scheduled_job_channel_info);
        assertText("Two suitcases", driver_scheduled_job_message_text);
        assertEquals(2, screen.addressesAdapter.getItemCount());
        assertEquals(offer.pickupTime, ((TimeLine) screen.findViewById(driver_scheduled_job_time_line)).getPickupTime());
        assertTrue(shown(driver_scheduled_job_accept_button));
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
        assertEquals("AR", ((UserAvatarView) screen.findViewById(driver_offer_details_passenger_info_photo)).getInitials());
        assertText("Call", driver_offer_details_call_button_text);
        assertTrue(shown(driver_offer_details_cancel_button));
        assertTrue(shown(driver_scheduled_job_start_widget));
        assertFalse(shown(driver_scheduled_job_accept_button));
        assertFalse(shown(driver_scheduled_job_see_later_button));
    }

    @Test
    public void seeLaterClosesAndOfferStaysNewWithoutOpeningAgain() {
        click(driver_scheduled_job_see_later_button);
        assertTrue(screen.isFinishing());
        assertSame(offer, state.newScheduledJob);
        assertEquals(1, state.newScheduledJobs);
        state.changed();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void slideToStartMakesTheJobTheTripAndOpensTripScreen() {
        click(driver_scheduled_job_accept_button);
        click(driver_scheduled_job_start_widget);
        var next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DriverOnTheWayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Trip.Stage.ON_THE_WAY, state.trip.stage);
        assertEquals("Ana Ruiz", state.trip.passengerName);
        assertEquals(offer.addresses, state.trip.addresses);
        assertEquals(offer.pickupTime, state.trip.pickupTime);
        assertNull(state.scheduledJob);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelDropsJobClearsAddressesAndCloses() {
        click(driver_scheduled_job_accept_button);
        click(driver_offer_details_cancel_button);
        assertNull(state.scheduledJob);
        assertEquals(0, screen.addressesAdapter.getItemCount());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void touchStopsMapFramingTheRoute() {
        var presenter = (ScheduledJobPresenter) screen.getPresenter().get();
        assertTrue(presenter.framesRoute);
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(presenter.framesRoute);
    }
}
