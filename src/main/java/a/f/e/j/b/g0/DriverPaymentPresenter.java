/*
 * Runs the payment screen as a small state machine: detailsExpanded, waiting and paid live here,
 * while the trip is read from the shared state on every show(). A card payment needs the driver to
 * confirm and then wait; once the state carries the charge's result, show() either pays by card or
 * shows the error and the manual buttons. Buttons change a flag and redraw.
 */
package a.f.e.j.b.g0;

import a.f.a.b.t.MainScreen;
import a.f.e.h.g.DriverMainState;
import a.f.e.h.g.DriverMainViewModel;
import a.f.e.h.g.Trip;
import a.f.e.j.b.g0.DriverPaymentView.PaymentMethod;
import a.f.e.j.b.h0.PaymentStatusPresenter;
import a.f.e.j.b.h0.PaymentStatusView.Status;

import android.app.Activity;
import android.content.Intent;

import com.lanviren.taxi.newdriver.view.DriverPaymentStatusActivity;

import base.kit.app.presentation.model.DriverMainViewModelImpl;

import pe.supertaxi.peru.solicitar.conductor.R;

/** Shows the trip's cost breakdown and takes the payment, by card once the charge's result is set. */
public class DriverPaymentPresenter implements MainScreen.Config {
    private final Activity activity;
    private final DriverPaymentView view;
    private final DriverMainViewModelImpl viewModel;
    private final DriverMainState state;
    private boolean detailsExpanded;
    private boolean waiting;
    private boolean paid;

    public DriverPaymentPresenter(Activity activity, DriverPaymentView view, DriverMainViewModel viewModel) {
        this.activity = activity;
        this.view = view;
        // The cast needs the concrete view model, whose formatMoney the money texts use; another
        // implementation throws ClassCastException.
        this.viewModel = (DriverMainViewModelImpl) viewModel;
        this.state = viewModel.getState();
        // Listeners are set once here; show() only redraws.
        bind();
    }

    private void bind() {
        view.getShowDetailsButton().setListener(this::setDetailsExpanded);
        view.getConfirmButton().setOnClick(() -> setWaiting(true));
        view.getCancelButton().setOnClick(() -> setWaiting(false));
        view.getPaidByCashButton().setOnClick(() -> pay(PaymentMethod.MONEY));
        view.getPaidByTerminalButton().setOnClick(() -> pay(PaymentMethod.CARD));
    }

    @Override
    public void show() {
        Trip trip = state.trip;
        // Once paid the screen is leaving, so later state changes neither redraw nor pay again.
        if (trip == null || paid) return;
        // The result only counts while waiting: e.g. confirm sets waiting, the state gains
        // SUCCESS, and the next show() clears waiting and pays by card; DECLINED instead clears
        // waiting and falls through to draw the error.
        if (waiting && trip.cardResult != null) {
            waiting = false;
            if (trip.cardResult == Status.SUCCESS) {
                pay(PaymentMethod.CARD);
                return;
            }
        }
        view.getToolbarTitle().setValue(activity.getString(R.string.payment_title));
        view.getTotalText().setValue(activity.getString(R.string.payment_total, viewModel.formatMoney(viewModel.getTripTotal())));
        view.getTripCost().setValue(money(R.string.payment_trip_cost, trip.tripCost));
        view.getDiscount().setValue(money(R.string.payment_discount, trip.discount));
        view.getShowDetailsButton().setValue(detailsExpanded);
        view.getDetailsContainer().setVisible(detailsExpanded);
        view.getFlagDownFee().setValue(money(R.string.payment_flag_down_fee, trip.flagDownFee));
        view.getDuration().setValue(activity.getString(R.string.payment_duration, DriverMainViewModelImpl.formatHours(trip.durationMillis)));
        view.getDistance().setValue(activity.getString(R.string.payment_distance, DriverMainViewModelImpl.formatKm(trip.distanceKm)));
        view.getService().setValue(money(R.string.payment_service, trip.service));
        // Null and empty both hide the note.
        boolean extraInfo = trip.extraInfo != null && !trip.extraInfo.isEmpty();
        view.getExtraInfoContainer().setVisible(extraInfo);
        view.getExtraInfo().setValue(extraInfo ? trip.extraInfo : null);
        // The tips row shows only for a positive amount.
        view.getTipsContainer().setVisible(trip.tips > 0);
        view.getTips().setValue(money(R.string.payment_tips, trip.tips));
        view.getExtraCost().setValue(money(R.string.payment_extra_cost, trip.extraCost));
        view.getFixedCostText().setVisible(trip.fixedPrice != null);
        view.getFixedCostText().setValue(trip.fixedPrice == null ? null : money(R.string.payment_fixed_cost, trip.fixedPrice));

        boolean card = trip.paymentMethod == PaymentMethod.CARD;
        view.getPaymentMethodIcon().setValue(trip.paymentMethod);
        view.getPaymentInfoText().setValue(activity.getString(card ? R.string.payment_by_card : R.string.payment_by_cash));
        // Failed only for a card trip whose result is in and is not SUCCESS.
        boolean failed = card && trip.cardResult != null && trip.cardResult != Status.SUCCESS;
        view.getProgressBar().setVisible(waiting);
        view.getStatusWait().setValue(activity.getString(R.string.payment_waiting));
        view.getStatusWait().setVisible(waiting);
        view.getStatusError().setValue(failed ? activity.getString(R.string.payment_card_error,
                activity.getString(PaymentStatusPresenter.textOf(trip.cardResult))) : null);
        view.getStatusError().setVisible(failed);
        view.getConfirmButton().setValue(activity.getString(R.string.payment_confirm));
        // Worked cases: a cash trip shows only the two paid buttons; a card trip before confirming
        // shows only confirm; while waiting, only cancel, the spinner and the wait text; after a
        // failure, the error and both paid buttons.
        view.getConfirmButton().setVisible(card && !waiting && !failed);
        view.getCancelButton().setValue(activity.getString(R.string.payment_cancel));
        view.getCancelButton().setVisible(waiting);
        view.getPaidByCashButton().setValue(activity.getString(R.string.payment_paid_by_cash));
        view.getPaidByCashButton().setVisible(!waiting && (!card || failed));
        view.getPaidByTerminalButton().setValue(activity.getString(R.string.payment_paid_by_terminal));
        view.getPaidByTerminalButton().setVisible(!waiting && (!card || failed));
    }

    private String money(int text, double amount) {
        // Formats the amount with the view model and puts it into the given string.
        return activity.getString(text, viewModel.formatMoney(amount));
    }

    private void setDetailsExpanded(boolean expanded) {
        detailsExpanded = expanded;
        show();
    }

    private void setWaiting(boolean waiting) {
        this.waiting = waiting;
        // After cancel a late result does not pay by itself: a failure still shows the error,
        // while SUCCESS leaves confirm showing, and pressing it then pays at once.
        show();
    }

    /** Records the payment and opens the payment status screen in place of this one. */
    private void pay(PaymentMethod method) {
        // paid is set before recording so that any show() from here on draws nothing and cannot
        // pay twice.
        paid = true;
        viewModel.recordPayment(method);
        activity.startActivity(new Intent(activity, DriverPaymentStatusActivity.class));
        activity.finish();
    }
}
