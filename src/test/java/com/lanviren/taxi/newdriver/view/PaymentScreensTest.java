package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.f.e.h.g.DriverMainState;
import a.f.e.h.g.Trip;
import a.f.e.j.b.g0.DriverPaymentView.PaymentMethod;
import a.f.e.j.b.h0.PaymentStatusView.Status;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanviren.taxi.driver.widget.UserAvatarView;
import com.lanviren.taxi.newdriver.DriverApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import pe.supertaxi.peru.solicitar.conductor.R;

@RunWith(RobolectricTestRunner.class)
public class PaymentScreensTest {
    private DriverMainState state;
    private Trip trip;

    @Before
    public void finishedTrip() {
        state = ((DriverApplication) RuntimeEnvironment.getApplication()).state;
        trip = new Trip();
        trip.stage = Trip.Stage.FINISHED;
        trip.passengerName = "Ana Diaz";
        trip.flagDownFee = 5;
        trip.tripCost = 12.5;
        trip.service = 1;
        trip.extraCost = 2;
        trip.discount = 0.5;
        trip.durationMillis = 25 * 60000;
        trip.distanceKm = 7.5;
        state.trip = trip;
    }

    private Activity payment() {
        return Robolectric.buildActivity(DriverPaymentActivity.class).setup().get();
    }

    /** The payment status screen, opened by the Intent that paying by cash started. */
    private Activity status() {
        Activity payment = payment();
        click(payment, R.id.driver_payment_paid_by_cash_button);
        return Robolectric.buildActivity(DriverPaymentStatusActivity.class, nextStarted(payment)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int image(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void opensWithTitleAndBackArrow() {
        Activity a = payment();
        assertEquals("Payment", text(a, R.id.toolbar_title));
        assertNotNull(((Toolbar) a.findViewById(R.id.toolbar)).getNavigationIcon());
    }

    @Test
    public void breakdownShowsCostPartsAndTheirTotal() {
        Activity a = payment();
        assertEquals("Total S/ 20.00", text(a, R.id.driver_payment_total_text));
        assertEquals("Flag-down fee: S/ 5.00", text(a, R.id.driver_payment_flag_down_fee));
        assertEquals("Duration: 0:25 h", text(a, R.id.driver_payment_duration));
        assertEquals("Distance: 7.5 km", text(a, R.id.driver_payment_distance));
        assertEquals("Discount: -S/ 0.50", text(a, R.id.driver_payment_discount));
        assertFalse(shown(a, R.id.driver_payment_tips_container) || shown(a, R.id.driver_payment_extra_info_container));
        assertFalse(shown(a, R.id.driver_payment_fixed_cost_text_container));
        trip.tips = 3;
        trip.extraInfo = "Toll road";
        state.changed();
        assertEquals("Total S/ 23.00", text(a, R.id.driver_payment_total_text));
        assertTrue(shown(a, R.id.driver_payment_tips_container) && shown(a, R.id.driver_payment_extra_info_container));
    }

    @Test
    public void fixedPriceIsTheTotal() {
        trip.fixedPrice = 15.0;
        Activity a = payment();
        assertTrue(shown(a, R.id.driver_payment_fixed_cost_text_container));
        assertEquals("Fixed price: S/ 15.00", text(a, R.id.driver_payment_fixed_cost_text));
        assertEquals("Total S/ 15.00", text(a, R.id.driver_payment_total_text));
    }

    @Test
    public void arrowExpandsAndCollapsesTheDetails() {
        Activity a = payment();
        click(a, R.id.driver_payment_show_details_arrow);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shown(a, R.id.driver_payment_details_container));
        assertNotNull(a.findViewById(R.id.driver_payment_show_details_arrow).getAnimation());
        click(a, R.id.driver_payment_show_details_arrow);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shown(a, R.id.driver_payment_details_container));
    }

    @Test
    public void methodShowsIconAndText() {
        trip.paymentMethod = PaymentMethod.CARD;
        Activity a = payment();
        assertEquals(R.drawable.ic_card, image(a, R.id.driver_payment_info_icon));
        assertEquals("The passenger pays by card", text(a, R.id.driver_payment_info_text));
    }

    @Test
    public void paidByCashRecordsThePaymentAndOpensStatus() {
        Activity a = payment();
        click(a, R.id.driver_payment_paid_by_cash_button);
        assertEquals(Status.SUCCESS, trip.paymentStatus);
        assertEquals(DriverPaymentStatusActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    private Activity waitingForCard() {
        trip.paymentMethod = PaymentMethod.CARD;
        Activity a = payment();
        assertFalse(shown(a, R.id.driver_payment_paid_by_cash_button));
        click(a, R.id.driver_payment_confirm_button);
        assertTrue(shown(a, R.id.driver_payment_status_wait) && shown(a, R.id.toolbarProgressBar));
        return a;
    }

    @Test
    public void cardChargeWaitsWithAnimationUntilSuccess() {
        Activity a = waitingForCard();
        TextView wait = a.findViewById(R.id.driver_payment_status_wait);
        int first = wait.getCurrentTextColor();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(first != wait.getCurrentTextColor());
        trip.cardResult = Status.SUCCESS;
        state.changed();
        assertEquals(DriverPaymentStatusActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void cardFailureOffersCashAndTerminal() {
        Activity a = waitingForCard();
        trip.cardResult = Status.DECLINED;
        state.changed();
        assertFalse(shown(a, R.id.driver_payment_status_wait));
        assertEquals("The card was declined. Take the payment in cash or by terminal.", text(a, R.id.driver_payment_status_error));
        assertTrue(shown(a, R.id.driver_payment_paid_by_cash_button) && shown(a, R.id.driver_payment_paid_by_terminal_button));
    }

    @Test
    public void cancelWhileWaitingGoesBackToTheBreakdown() {
        Activity a = waitingForCard();
        click(a, R.id.toolbar_cancel);
        assertFalse(shown(a, R.id.driver_payment_status_wait) || shown(a, R.id.toolbarProgressBar));
        assertTrue(shown(a, R.id.driver_payment_confirm_button));
    }

    @Test
    public void statusShowsResultAndClosesToMainEndingTheTrip() {
        Activity a = status();
        assertEquals("Payment received", text(a, R.id.driver_payment_status_status));
        assertEquals(R.drawable.ic_success, image(a, R.id.driver_payment_status_image));
        assertEquals("Ana Diaz", text(a, R.id.driver_payment_status_name));
        UserAvatarView avatar = a.findViewById(R.id.driver_payment_status_passenger_photo);
        assertEquals("AD", avatar.getInitials());
        assertNull(avatar.getDrawable());
        click(a, R.id.toolbar_button_right);
        Intent main = nextStarted(a);
        assertEquals(DriverMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertNull(state.trip);
        assertEquals(1, state.rides);
        assertEquals(20.0, state.earned, 0.001);
        assertEquals(7.5, state.distanceKm, 0.001);
    }

    @Test
    public void errorStatusShowsErrorIconAndText() {
        Activity a = status();
        trip.paymentStatus = Status.FAILED;
        state.changed();
        assertEquals("The payment failed", text(a, R.id.driver_payment_status_status));
        assertEquals(R.drawable.ic_error_red, image(a, R.id.driver_payment_status_image));
    }

    @Test
    public void ratingThenRateAsksForReviewAndItsFailureReturnsToMain() {
        Activity a = status();
        assertFalse(shown(a, R.id.driver_payment_status_button_rate));
        RatingBar bar = a.findViewById(R.id.driver_payment_status_rating_bar);
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4f, true);
        assertEquals(4f, trip.rating, 0f);
        assertTrue(shown(a, R.id.driver_payment_status_button_rate));
        click(a, R.id.driver_payment_status_button_rate);
        assertEquals(DriverMainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertNull(state.trip);
    }
}
