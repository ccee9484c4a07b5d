/*
 * Presents the trip screen. The constructor wires each button's tap, and show copies the shared
 * DriverMainState's current trip onto DriverOnTheWayView, finishing the activity once there is no
 * trip or it is finished. Texts for each stage are picked from string arrays by the stage's
 * ordinal. Addresses live in the view model's list and are updated in place, with the view told
 * which rows changed, were inserted or were removed. navigateShown and navigateTarget remember the
 * last navigate target, which the navigate tap opens.
 */
package app.core.driver.logic.trip.ontheway;

import a.f.e.h.g.DriverMainState;
import a.f.e.h.g.DriverMainViewModel;
import a.f.e.h.g.Trip;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import app.core.driver.screen.contract.ontheway.DriverOnTheWayView;
import base.kit.app.presentation.model.DriverMainViewModelImpl;

import pe.supertaxi.peru.solicitar.conductor.R;

/** The trip screen's presenter: shows the state's trip on DriverOnTheWayView and acts on the driver's taps. */
public class PresenterImpl implements DriverOnTheWayView.Presenter {
    private final Activity activity;
    private final DriverOnTheWayView view;
    private final DriverMainViewModelImpl viewModel;
    private final DriverMainState state;
    private boolean navigateShown;
    /**
     * The navigate tap reads this, so it holds whatever the last show chose.
     */
    private String navigateTarget;

    public PresenterImpl(Activity activity, DriverOnTheWayView view, DriverMainViewModel viewModel) {
        this.activity = activity;
        this.view = view;
        this.viewModel = (DriverMainViewModelImpl) viewModel;
        // The state object is taken once, but its trip is read anew on each show and each tap.
        this.state = viewModel.getState();
        bind();
    }

    private void bind() {
        view.getCancelButton().setOnClick(this::cancel);
        // The call and message taps build their Uri from state.trip at tap time, not at bind time.
        view.getCallButton().setOnClick(() -> activity.startActivity(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + state.trip.passengerPhone))));
        view.getMessageButton().setOnClick(() -> activity.startActivity(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + state.trip.passengerPhone))));
        view.getNavigateButton().setOnClick(() -> activity.startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(navigateTarget)))));
        view.getSwipeButton().setOnClick(this::nextStage);
        view.getSosButton().setOnClick(() -> activity.startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + activity.getString(R.string.emergency_number)))));
    }

    @Override
    public void show() {
        Trip trip = state.trip;
        // No trip or a finished one ends this screen, and nothing below runs.
        if (trip == null || trip.stage == Trip.Stage.FINISHED) {
            activity.finish();
            return;
        }
        Resources res = activity.getResources();
        // The ordinal indexes trip_titles, trip_statuses and trip_steps, so each array needs one
        // entry per Stage in the enum's order.
        int stage = trip.stage.ordinal();
        boolean onTheWay = trip.stage == Trip.Stage.ON_THE_WAY;
        boolean inTrip = trip.stage == Trip.Stage.IN_TRIP;
        view.getToolbarTitle().setValue(res.getStringArray(R.array.trip_titles)[stage]);
        view.getToolbarButtonRight().setVisible(false);
        view.getToolbarProgressBar().setVisible(false);
        view.getStatusText().setValue(res.getStringArray(R.array.trip_statuses)[stage]);
        view.getStatusText().setVisible(true);

        // The first address is the pickup. It is hidden during the trip itself and when there are
        // no addresses.
        String pickup = trip.addresses.isEmpty() ? null : trip.addresses.get(0);
        view.getAddressContainer().setValue(pickup);
        view.getAddressContainer().setVisible(pickup != null && !inTrip);
        // pickupTime is epoch milliseconds, shown in the device's 12- or 24-hour time format.
        view.getPickupTime().setValue(DateFormat.getTimeFormat(activity).format(new Date(trip.pickupTime)));
        view.getPickupTime().setVisible(onTheWay);
        showAddresses(trip.addresses);

        boolean hasMessage = trip.passengerMessage != null;
        view.getMessageContainer().setVisible(hasMessage);
        view.getPassengerPhoto().setPhoto(trip.passengerPhoto, trip.passengerName);
        view.getMessageText().setValue(trip.passengerMessage);
        view.getPassengerInfoContainer().setVisible(true);
        view.getPassengerInfoPhoto().setPhoto(trip.passengerPhoto, trip.passengerName);
        view.getPassengerName().setValue(trip.passengerName);
        view.getPassengerMessage().setValue(trip.passengerMessage);
        view.getPassengerMessage().setVisible(hasMessage);
        // Calling and texting both need the phone, so both buttons hide without it.
        view.getCallButton().setVisible(trip.passengerPhone != null);
        view.getMessageButton().setVisible(trip.passengerPhone != null);

        view.getTaximeterContainer().setVisible(inTrip);
        view.getDistance().setValue(DriverMainViewModelImpl.formatKm(trip.taximeterKm));
        view.getTime().setValue(DriverMainViewModelImpl.formatMinutes(trip.taximeterMillis));
        view.getTime().setStatus(trip.timeStatus);
        view.getMoney().setValue(viewModel.formatMoney(trip.taximeterMoney));
        view.getMoney().setStatus(trip.moneyStatus);
        view.getWarningText().setValue(trip.warning);
        view.getWarningText().setVisible(trip.warning != null);

        view.getCancelButton().setVisible(!inTrip);
        view.getSwipeButton().setValue(res.getStringArray(R.array.trip_steps)[stage]);
        view.getSwipeButtonColor().setValue(trip.nextStageAllowed);
        showNavigate(trip);
    }

    /**
     * Brings the view model's address list, which AddressesAdapter shows, in line with the trip's
     * using as few view notifications as possible. The first fill refreshes everything, rows in
     * the common prefix are replaced singly where they differ, and the tail is removed or appended
     * as one range. Example: shown [A,B,C] and trip [A,X] give common 2, then refreshAddress(1)
     * for X, then range (2,1) removed.
     */
    private void showAddresses(List<String> addresses) {
        List<String> shown = viewModel.getAddresses();
        // When both lists are empty, nothing is added but the view is still refreshed.
        if (shown.isEmpty()) {
            shown.addAll(addresses);
            view.refreshAddresses();
            return;
        }
        int common = Math.min(shown.size(), addresses.size());
        for (int i = 0; i < common; i++) {
            if (!Objects.equals(shown.get(i), addresses.get(i))) {
                shown.set(i, addresses.get(i));
                view.refreshAddress(i);
            }
        }
        List<Pair<Integer, Integer>> ranges = new ArrayList<>();
        // Past the common prefix at most one list has items left, so only one branch can apply.
        if (shown.size() > common) {
            ranges.add(new Pair<>(common, shown.size() - common));
            // The model list is trimmed before the view is told, so the adapter's count already
            // matches the removal.
            shown.subList(common, shown.size()).clear();
            view.removeAddresses(ranges);
        } else if (addresses.size() > common) {
            ranges.add(new Pair<>(common, addresses.size() - common));
            shown.addAll(addresses.subList(common, addresses.size()));
            view.insertAddresses(ranges);
        }
    }

    /**
     * The navigate button shows while there is an address to drive to: the pickup on the way, the
     * next address in the trip. It is shown anew (its label's cycle restarted) when that changes.
     */
    private void showNavigate(Trip trip) {
        // On the way the target is address 0, in the trip it is address 1, and in any other stage
        // there is none. Example: IN_TRIP with a single address gives index 1, which is out of
        // range, so the target is null and the button is hidden.
        int index = trip.stage == Trip.Stage.ON_THE_WAY ? 0 : trip.stage == Trip.Stage.IN_TRIP ? 1 : -1;
        String target = index >= 0 && index < trip.addresses.size() ? trip.addresses.get(index) : null;
        // Because navigateShown starts false, the first call always goes through; after that only
        // a change of target, including to or from null, does.
        if (navigateShown && Objects.equals(target, navigateTarget)) return;
        navigateShown = true;
        navigateTarget = target;
        view.getNavigateButton().setVisible(target != null);
    }

    private void nextStage() {
        Trip trip = state.trip;
        // A disallowed step shows the trip's warning, or the generic text when there is none, and
        // the stage stays.
        if (!trip.nextStageAllowed) {
            view.showAlert(trip.warning != null ? trip.warning : activity.getString(R.string.trip_step_not_allowed));
            return;
        }
        if (trip.stage == Trip.Stage.IN_TRIP) {
            // Leaving IN_TRIP opens the payment screen before the stage is advanced.
            activity.startActivity(new Intent(activity, com.lanviren.taxi.newdriver.view.DriverPaymentActivity.class));
        }
        viewModel.nextTripStage();
    }

    private void cancel() {
        viewModel.cancelTrip();
        view.showMessage(activity.getString(R.string.trip_cancelled));
    }
}
