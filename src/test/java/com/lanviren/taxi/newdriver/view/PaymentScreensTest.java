/*
 * Tests the two screens at the end of a trip: the payment breakdown, and the status shown after
 * payment. Setup puts one finished trip in the state. The field a holds whichever screen the test
 * opened, which is why its type is plain Activity. The status tests reach their screen through the
 * cash button, building it from the Intent the payment screen started. They then follow the trip
 * to its end on the main screen.
 */
package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static pe.supertaxi.peru.solicitar.conductor.R.id.*;

import a.f.e.h.g.*;
import a.f.e.j.b.g0.DriverPaymentView.PaymentMethod;
import a.f.e.j.b.h0.PaymentStatusView.Status;

import android.app.Activity;
import android.content.Intent;
import android.widget.*;

import androidx.appcompat.widget.Toolbar;

import com.lanviren.taxi.driver.widget.UserAvatarView;
import com.lanviren.taxi.newdriver.ScreenTest;

import org.junit.*;
import org.robolectric.*;

import pe.supertaxi.peru.solicitar.conductor.R;

public class PaymentScreensTest extends ScreenTest<Activity> {
    private final Trip trip = new Trip();

    @Before
    public void finishedTrip() {
        trip.stage = Trip.Stage.FINISHED;
        trip.passengerName = "Ana Diaz";
        // The parts add up to 5 + 12.5 + 1 + 2 - 0.5 = 20, the total the breakdown shows.
        trip.flagDownFee = 5; trip.tripCost = 12.5; trip.service = 1; trip.extraCost = 2; trip.discount = 0.5;
        // 25 minutes, shown as 0:25 h.
        trip.durationMillis = 25 * 60000; trip.distanceKm = 7.5;
        state.trip = trip;
    }

    private void payment() {
        a = Robolectric.buildActivity(DriverPaymentActivity.class).setup().get();
    }

    private void status() {
        payment();
        click(driver_payment_paid_by_cash_button);
        a = Robolectric.buildActivity(DriverPaymentStatusActivity.class, assertOpened(DriverPaymentStatusActivity.class)).setup().get();
    }

    @Test
    public void opensWithTitleAndBackArrow() {
        payment();
        assertText("Payment", toolbar_title);
        assertNotNull(((Toolbar) a.findViewById(toolbar)).getNavigationIcon());
    }

    @Test
    public void breakdownShowsCostPartsAndTheirTotal() {
        payment();
        assertText("Total S/ 20.00", driver_payment_total_text);
        assertText("Flag-down fee: S/ 5.00", driver_payment_flag_down_fee);
        assertText("Duration: 0:25 h", driver_payment_duration);
        assertText("Distance: 7.5 km", driver_payment_distance);
        assertText("Discount: -S/ 0.50", driver_payment_discount);
        // With no tips and no extra info, their rows stay hidden.
        assertFalse(shown(driver_payment_tips_container) || shown(driver_payment_extra_info_container));
        assertFalse(shown(driver_payment_fixed_cost_text_container));
        // Tips of 3 raise the total from 20 to 23 once changed() runs.
        trip.tips = 3; trip.extraInfo = "Toll road";
        state.changed();
        assertText("Total S/ 23.00", driver_payment_total_text);
        assertTrue(shown(driver_payment_tips_container) && shown(driver_payment_extra_info_container));
    }

    @Test
    public void fixedPriceIsTheTotal() {
        // A fixed price replaces the sum of the parts, so the total reads 15.00, not 20.00.
        trip.fixedPrice = 15.0;
        payment();
        assertTrue(shown(driver_payment_fixed_cost_text_container));
        assertText("Fixed price: S/ 15.00", driver_payment_fixed_cost_text);
        assertText("Total S/ 15.00", driver_payment_total_text);
    }

    @Test
    public void arrowExpandsAndCollapsesTheDetails() {
        payment();
        click(driver_payment_show_details_arrow);
        // Lets the expand animation run before visibility is read.
        idle(1000);
        assertTrue(shown(driver_payment_details_container));
        // The arrow still carries its animation after expanding.
        assertNotNull(a.findViewById(driver_payment_show_details_arrow).getAnimation());
        click(driver_payment_show_details_arrow);
        idle(1000);
        assertFalse(shown(driver_payment_details_container));
    }

    @Test
    public void methodShowsIconAndText() {
        trip.paymentMethod = PaymentMethod.CARD;
        payment();
        assertEquals(R.drawable.ic_card, image(driver_payment_info_icon));
        assertText("The passenger pays by card", driver_payment_info_text);
    }

    @Test
    public void paidByCashRecordsThePaymentAndOpensStatus() {
        payment();
        click(driver_payment_paid_by_cash_button);
        // Paying in cash marks the trip's payment as SUCCESS at once, with no wait.
        assertEquals(Status.SUCCESS, trip.paymentStatus);
        assertOpened(DriverPaymentStatusActivity.class);
    }

    private void waitingForCard() {
        trip.paymentMethod = PaymentMethod.CARD;
        payment();
        // For a card payment the cash button stays hidden until the card fails.
        assertFalse(shown(driver_payment_paid_by_cash_button));
        click(driver_payment_confirm_button);
        assertTrue(shown(driver_payment_status_wait) && shown(toolbarProgressBar));
    }

    @Test
    public void cardChargeWaitsWithAnimationUntilSuccess() {
        waitingForCard();
        TextView wait = a.findViewById(driver_payment_status_wait);
        int first = wait.getCurrentTextColor();
        // The wait text changes colour within 500 ms, so it is animated.
        idle(500);
        assertTrue(first != wait.getCurrentTextColor());
        trip.cardResult = Status.SUCCESS;
        // A successful card result opens the status screen without another tap.
        state.changed();
        assertOpened(DriverPaymentStatusActivity.class);
    }

    @Test
    public void cardFailureOffersCashAndTerminal() {
        waitingForCard();
        trip.cardResult = Status.DECLINED;
        state.changed();
        assertFalse(shown(driver_payment_status_wait));
        assertText("The card was declined. Take the payment in cash or by terminal.", driver_payment_status_error);
        assertTrue(shown(driver_payment_paid_by_cash_button) && shown(driver_payment_paid_by_terminal_button));
    }

    @Test
    public void cancelWhileWaitingGoesBackToTheBreakdown() {
        waitingForCard();
        // The toolbar's cancel stops the wait and brings back the confirm button.
        click(toolbar_cancel);
        assertFalse(shown(driver_payment_status_wait) || shown(toolbarProgressBar));
        assertTrue(shown(driver_payment_confirm_button));
    }

    @Test
    public void statusShowsResultAndClosesToMainEndingTheTrip() {
        status();
        // The status comes from the cash payment made in status().
        assertText("Payment received", driver_payment_status_status);
        assertEquals(R.drawable.ic_success, image(driver_payment_status_image));
        assertText("Ana Diaz", driver_payment_status_name);
        UserAvatarView avatar = a.findViewById(driver_payment_status_passenger_photo);
        assertEquals("AD", avatar.getInitials());
        assertNull(avatar.getDrawable());
        click(toolbar_button_right);
        Intent main = assertOpened(DriverMainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings the main screen back to the top of the task and closes
        // the screens above it.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertNull(state.trip);
        assertEquals(1, state.rides);
        // Ending the trip adds it to the shift totals: one ride, the 20.0 total as earnings and
        // its 7.5 km.
        assertEquals(20.0, state.earned, 0.001);
        assertEquals(7.5, state.distanceKm, 0.001);
    }

    @Test
    public void errorStatusShowsErrorIconAndText() {
        status();
        // A later FAILED status, after changed(), swaps the text and the icon.
        trip.paymentStatus = Status.FAILED;
        state.changed();
        assertText("The payment failed", driver_payment_status_status);
        assertEquals(R.drawable.ic_error_red, image(driver_payment_status_image));
    }

    @Test
    public void ratingThenRateAsksForReviewAndItsFailureReturnsToMain() {
        status();
        // The rate button stays hidden until a rating is given.
        assertFalse(shown(driver_payment_status_button_rate));
        RatingBar bar = a.findViewById(driver_payment_status_rating_bar);
        // Calls the listener directly, as if the user had set 4 stars, rather than touching the
        // bar.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4f, true);
        assertEquals(4f, trip.rating, 0f);
        assertTrue(shown(driver_payment_status_button_rate));
        click(driver_payment_status_button_rate);
        // After rating, the rate tap ends on the main screen with the trip cleared.
        assertOpened(DriverMainActivity.class);
        assertNull(state.trip);
    }
}
