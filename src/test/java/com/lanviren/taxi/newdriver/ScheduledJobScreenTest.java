package com.lanviren.taxi.newdriver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import a.f.e.h.g.DriverMainState;
import a.f.e.h.g.ScheduledJob;
import a.f.e.h.g.Trip;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanviren.taxi.driver.widget.UserAvatarView;
import com.lanviren.taxi.newdriver.view.DriverMainActivity;
import com.lanviren.taxi.newdriver.view.DriverScheduledJobActivity;
import com.lanviren.taxi.newdriver.widget.TimeLine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import lib.common.client.driver.presentation.scheduled.ScheduledJobPresenter;

import pe.supertaxi.peru.solicitar.conductor.R;

@RunWith(RobolectricTestRunner.class)
public class ScheduledJobScreenTest {
    private DriverMainState state;
    private ScheduledJob offer;
    private DriverMainActivity main;
    private DriverScheduledJobActivity screen;

    @Before
    public void openFromMainScreen() {
        state = ((DriverApplication) RuntimeEnvironment.getApplication()).state;
        offer = new ScheduledJob();
        offer.pickupTime = 1930419000000L; // 2031-03-04 19:30 UTC
        offer.timeZone = "America/Lima";
        offer.cost = 45.5;
        offer.fixedCost = true;
        offer.channel = "Airport";
        offer.passengerName = "Ana Ruiz";
        offer.passengerPhone = "+51999000111";
        offer.passengerMessage = "Two suitcases";
        offer.addresses.addAll(Arrays.asList("Av. Arequipa 100", "Jorge Chavez Airport"));
        state.newScheduledJob = offer;
        state.newScheduledJobs = 1;
        main = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        screen = Robolectric.buildActivity(DriverScheduledJobActivity.class, next).setup().get();
    }

    static void clickBackArrow(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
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
        assertEquals("Scheduled job", text(R.id.toolbar_title));
        assertEquals("Tue 4 Mar, 14:30", text(R.id.driver_scheduled_job_date));
        assertEquals("Local time (America/Lima)", text(R.id.driver_scheduled_job_local_time_hint));
        assertEquals("S/ 45.50", text(R.id.driver_scheduled_job_cost));
        assertEquals("Fixed price", text(R.id.driver_scheduled_job_cost_type));
        assertEquals("Channel: Airport", text(R.id.driver_scheduled_job_channel_info));
        assertEquals("Two suitcases", text(R.id.driver_scheduled_job_message_text));
        assertEquals(2, screen.addressesAdapter.getItemCount());
        TimeLine timeLine = screen.findViewById(R.id.driver_scheduled_job_time_line);
        assertEquals(offer.pickupTime, timeLine.getPickupTime());
        assertTrue(shown(R.id.driver_scheduled_job_accept_button));
        assertFalse(shown(R.id.driver_offer_details_passenger_info_container));
    }

    @Test
    public void acceptShowsPassengerCancelAndSlide() {
        click(R.id.driver_scheduled_job_accept_button);
        assertSame(offer, state.scheduledJob);
        assertEquals(0, state.newScheduledJobs);
        assertEquals("Your scheduled job", text(R.id.toolbar_title));
        assertEquals("Scheduled job accepted", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.driver_offer_details_passenger_info_container));
        assertEquals("Ana Ruiz", text(R.id.driver_offer_details_passenger_name));
        assertEquals("AR", ((UserAvatarView) screen.findViewById(R.id.driver_offer_details_passenger_info_photo)).getInitials());
        assertEquals("Call", text(R.id.driver_offer_details_call_button_text));
        assertTrue(shown(R.id.driver_offer_details_cancel_button));
        assertTrue(shown(R.id.driver_scheduled_job_start_widget));
        assertFalse(shown(R.id.driver_scheduled_job_accept_button));
        assertFalse(shown(R.id.driver_scheduled_job_see_later_button));
    }

    @Test
    public void seeLaterClosesAndOfferStaysNewWithoutOpeningAgain() {
        click(R.id.driver_scheduled_job_see_later_button);
        assertTrue(screen.isFinishing());
        assertSame(offer, state.newScheduledJob);
        assertEquals(1, state.newScheduledJobs);
        state.changed();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void slideToStartMakesTheJobTheTripAndOpensTripScreen() {
        click(R.id.driver_scheduled_job_accept_button);
        click(R.id.driver_scheduled_job_start_widget);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity", next.getComponent().getClassName());
        assertEquals(Trip.Stage.ON_THE_WAY, state.trip.stage);
        assertEquals("Ana Ruiz", state.trip.passengerName);
        assertEquals(offer.addresses, state.trip.addresses);
        assertEquals(offer.pickupTime, state.trip.pickupTime);
        assertNull(state.scheduledJob);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelDropsJobClearsAddressesAndCloses() {
        click(R.id.driver_scheduled_job_accept_button);
        click(R.id.driver_offer_details_cancel_button);
        assertNull(state.scheduledJob);
        assertEquals(0, screen.addressesAdapter.getItemCount());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void touchStopsMapFramingTheRoute() {
        ScheduledJobPresenter presenter = (ScheduledJobPresenter) screen.getPresenter().get();
        assertTrue(presenter.framesRoute);
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(presenter.framesRoute);
    }
}
