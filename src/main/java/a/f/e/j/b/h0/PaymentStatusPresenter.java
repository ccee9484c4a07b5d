/*
 * Payment status screen presenter: show() draws the result, passenger and rating from the current
 * trip, the rating bar feeds the view model, and the rate button asks for the in-app review.
 * Either end of the review, or the close button, returns to the main screen and ends the trip.
 */
package a.f.e.j.b.h0;

import a.f.a.b.t.MainScreen;
import a.f.e.h.g.DriverMainState;
import a.f.e.h.g.DriverMainViewModel;
import a.f.e.h.g.Trip;
import a.f.e.j.b.h0.PaymentStatusView.Status;

import android.app.Activity;
import android.content.Intent;

import com.lanviren.taxi.newdriver.view.DriverMainActivity;

import pe.supertaxi.peru.solicitar.conductor.R;

/** Shows the payment's result, takes the rating and asks for the review; closing ends the trip. */
public class PaymentStatusPresenter implements MainScreen.Config {
    private final Activity activity;
    private final PaymentStatusView view;
    private final DriverMainViewModel viewModel;
    private final DriverMainState state;
    /**
     * Set once the review was asked; from then on the rating bar and rate button are disabled.
     */
    private boolean reviewAsked;

    public PaymentStatusPresenter(Activity activity, PaymentStatusView view, DriverMainViewModel viewModel) {
        this.activity = activity;
        this.view = view;
        this.viewModel = viewModel;
        this.state = viewModel.getState();
        bind();
    }

    /** The text that tells a payment's status. */
    public static int textOf(Status status) {
        // Callers must pass a non-null status: a switch on null throws NullPointerException, so
        // both presenters check first. Any status besides SUCCESS and DECLINED gets the failed
        // text.
        switch (status) {
            case SUCCESS:
                return R.string.payment_status_success;
            case DECLINED:
                return R.string.payment_status_declined;
            default:
                return R.string.payment_status_failed;
        }
    }

    private void bind() {
        view.getToolbarButton().setOnClick(this::close);
        view.getRatingBar().setListener(viewModel::setRating);
        view.getRateButton().setOnClick(this::rate);
    }

    @Override
    public void show() {
        Trip trip = state.trip;
        // Once endTrip clears the trip, further state changes draw nothing.
        if (trip == null) return;
        view.getToolbarTitle().setValue(activity.getString(R.string.payment_title));
        view.getToolbarButton().setValue(activity.getString(R.string.payment_status_close));
        Status status = trip.paymentStatus;
        view.getStatusImage().setValue(status);
        view.getStatusText().setValue(status == null ? null : activity.getString(textOf(status)));
        view.getPassengerName().setValue(trip.passengerName);
        view.getPassengerAvatar().setPhoto(trip.passengerPhoto, trip.passengerName);
        view.getRatingBar().setValue(trip.rating);
        view.getRatingBar().setEnabled(!reviewAsked);
        view.getRateButton().setValue(activity.getString(R.string.payment_status_rate));
        // Rating 0 means none chosen, so the button appears only after the driver picks stars.
        view.getRateButton().setVisible(trip.rating > 0);
        view.getRateButton().setEnabled(!reviewAsked);
    }

    /** Keeps the chosen rating and asks for the in-app review; its end, or its failure, closes the screen. */
    private void rate() {
        // The Boolean the view returns becomes reviewAsked, then show() disables the controls.
        reviewAsked = view.requestReview(this::close, this::close);
        show();
    }

    /** Returns to the main screen, and the trip is over. */
    private void close() {
        // CLEAR_TOP returns to a running main screen and closes the screens above it in the task.
        activity.startActivity(new Intent(activity, DriverMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        viewModel.endTrip();
        activity.finish();
    }
}
