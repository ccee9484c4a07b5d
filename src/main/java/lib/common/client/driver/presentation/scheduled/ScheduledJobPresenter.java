/*
 * Drives the scheduled job screen from the shared DriverMainState. The constructor picks the job
 * once, taking the new offer if there is one and otherwise the accepted job, and wires the
 * buttons. show() fills every widget in offer mode or accepted mode, depending on which slot of
 * the state holds that job, and closes the screen when neither slot does. Accepting, cancelling
 * and starting go through the view model, which changes the state; starting also opens the
 * on-the-way screen. Map touches and readiness come in through the view's map listener and decide
 * whether the camera fits the route.
 */
package lib.common.client.driver.presentation.scheduled;

import a.f.e.h.g.DriverMainState;
import a.f.e.h.g.DriverMainViewModel;
import a.f.e.h.g.ScheduledJob;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.lanviren.taxi.newdriver.view.DriverScheduledJobActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.core.driver.model.map.MapEvent;
import base.kit.app.presentation.model.DriverMainViewModelImpl;

import pe.supertaxi.peru.solicitar.conductor.R;

/** Shows the offered or accepted scheduled job and acts on the driver's taps; closes when the job is gone. */
public class ScheduledJobPresenter implements DriverScheduledJobView.Presenter {
    private final DriverScheduledJobActivity activity;
    private final DriverScheduledJobView view;
    private final DriverMainViewModel viewModel;
    private final DriverMainState state;
    /**
     * Fixed at construction; later state changes don't replace it, which is why show() checks it
     * against both state slots each time.
     */
    private final ScheduledJob job;
    /** Whether the map frames the route on its own; a touch of the driver stops it. */
    public boolean framesRoute = true;

    public ScheduledJobPresenter(DriverScheduledJobActivity activity, DriverScheduledJobView view, DriverMainViewModel viewModel) {
        this.activity = activity;
        this.view = view;
        this.viewModel = viewModel;
        state = viewModel.getState();
        // An offer comes before an accepted job; when neither exists job is null, and show() then
        // closes the screen.
        job = state.newScheduledJob != null ? state.newScheduledJob : state.scheduledJob;
        bind();
    }

    private void bind() {
        view.getAcceptButton().setOnClick(this::onAccept);
        // See later only closes the screen and leaves the offer in the state.
        view.getSeeLaterButton().setOnClick(activity::finish);
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call;
        // show() hides both contact buttons when there is no phone.
        view.getCallButton().setOnClick(() -> open(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + job.passengerPhone))));
        view.getMessageButton().setOnClick(() -> open(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + job.passengerPhone))));
        view.getCancelButton().setOnClick(this::onCancel);
        view.getSlideToUnlock().setOnClick(this::onStart);
        view.addMapListener(this::onMapEvent);
    }

    @Override
    public void show() {
        // Compares by identity: after acceptScheduledJob the same object sits in scheduledJob and
        // the screen stays, while after cancelScheduledJob, or once other objects fill both slots,
        // it closes.
        if (job == null || job != state.newScheduledJob && job != state.scheduledJob) {
            activity.finish();
            return;
        }
        // An offer that was just accepted counts as accepted, because acceptScheduledJob moves the
        // same object into scheduledJob.
        boolean accepted = job == state.scheduledJob;
        view.getProgressBar().setVisible(false);
        view.getToolbarTitle().setValue(activity.getString(accepted ? R.string.scheduled_title_accepted : R.string.scheduled_title_offer));
        // Time left is floored at zero for a pickup in the past and shown as h:mm; e.g. 90 minutes
        // ahead gives 1:30.
        long left = Math.max(0, job.pickupTime - System.currentTimeMillis());
        view.getToolbarRightButton().setValue(activity.getString(R.string.time_line_left, DriverMainViewModelImpl.formatHours(left)));

        SimpleDateFormat format = new SimpleDateFormat(activity.getString(R.string.scheduled_date_format), Locale.getDefault());
        // Without a job time zone, the formatter keeps the device's default zone and the local
        // time hint is hidden.
        if (job.timeZone != null) format.setTimeZone(TimeZone.getTimeZone(job.timeZone));
        view.getDate().setValue(format.format(new Date(job.pickupTime)));
        view.getLocalTimeHint().setVisible(job.timeZone != null);
        view.getLocalTimeHint().setValue(activity.getString(R.string.scheduled_local_time_hint, job.timeZone));
        // The cast for formatMoney means this presenter works only with a DriverMainViewModelImpl
        // as its view model; any other implementation throws ClassCastException here.
        view.getCost().setValue(((DriverMainViewModelImpl) viewModel).formatMoney(job.cost));
        view.getCostType().setValue(activity.getString(job.fixedCost ? R.string.scheduled_cost_fixed : R.string.scheduled_cost_taximeter));
        view.getChannelInfo().setVisible(job.channel != null);
        view.getChannelInfo().setValue(activity.getString(R.string.scheduled_channel, job.channel));
        boolean hasMessage = job.passengerMessage != null && !job.passengerMessage.isEmpty();
        view.getMessageText().setVisible(hasMessage);
        view.getMessageText().setValue(job.passengerMessage);
        view.getTimeLine().setVisible(true);
        view.getTimeLine().setPickupTime(job.pickupTime);
        List<String> addresses = viewModel.getAddresses();
        // The shared list is refilled, and the adapter told, only when its contents differ from
        // the job's, so repeated show() calls leave the address list alone.
        if (!addresses.equals(job.addresses)) {
            addresses.clear();
            addresses.addAll(job.addresses);
            activity.addressesAdapter.notifyDataSetChanged();
        }

        // Offer mode shows accept and see later; accepted mode shows the passenger, cancel and the
        // slide-to-start bar instead.
        view.getAcceptButton().setVisible(!accepted);
        view.getAcceptButton().setValue(activity.getString(R.string.scheduled_accept));
        view.getSeeLaterButton().setVisible(!accepted);
        view.getSeeLaterButton().setValue(activity.getString(R.string.scheduled_see_later));
        view.getPassengerInfoContainer().setVisible(accepted);
        view.getPassengerName().setValue(job.passengerName);
        view.getPassengerPhoto().setPhoto(job.passengerPhoto, job.passengerName);
        boolean hasPhone = job.passengerPhone != null;
        view.getCallButton().setVisible(hasPhone);
        view.getCallButton().setValue(activity.getString(R.string.scheduled_call));
        view.getMessageButton().setVisible(hasPhone);
        view.getMessageButton().setValue(activity.getString(R.string.scheduled_message));
        view.getCancelButton().setVisible(accepted);
        view.getCancelButton().setValue(activity.getString(R.string.scheduled_cancel));
        view.getSlideToUnlock().setVisible(accepted);
        view.getSlideToUnlock().setValue(activity.getString(R.string.scheduled_slide_to_start));
        // Fits the route now if the map is already ready; otherwise the READY event does it later.
        frameRoute();
    }

    private void onAccept() {
        viewModel.acceptScheduledJob();
        // The screen stays open; the job now sits in scheduledJob, which show() treats as accepted
        // mode.
        view.showToast(activity.getString(R.string.scheduled_accepted));
    }

    private void onCancel() {
        viewModel.cancelScheduledJob();
        // The job has already left scheduledJob; the address list is emptied through the view
        // before the screen closes.
        view.clearAddresses();
        activity.finish();
    }

    private void onStart() {
        // startScheduledJob moves the job into trip before the on-the-way screen opens; finishing
        // afterwards takes this screen off the back stack.
        viewModel.startScheduledJob();
        activity.startActivity(new Intent(activity, com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity.class));
        activity.finish();
    }

    private void open(Intent intent) {
        activity.startActivity(intent);
    }

    private void onMapEvent(MapEvent event) {
        if (event == MapEvent.TOUCH) onMapTouch();
        else if (event == MapEvent.READY) frameRoute();
    }

    @Override
    public void onMapTouch() {
        // From here on, framing stays off for this presenter unless framesRoute is set to true
        // again from outside.
        framesRoute = false;
    }

    /** Moves the map so that it shows the whole route, unless the driver has moved it. */
    private void frameRoute() {
        GoogleMap map = activity.mapFragment.googleMap;
        // Skipped after a touch, before the map is ready, or for a route with no points, because
        // building bounds from no points throws.
        if (!framesRoute || map == null || job.route.isEmpty()) return;
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (LatLng point : job.route) bounds.include(point);
        // The padding keeps the route's ends away from the map's edges.
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.padding_large);
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), padding));
    }
}
