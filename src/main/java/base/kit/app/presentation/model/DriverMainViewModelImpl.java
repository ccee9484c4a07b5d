/*
 * Holds the driver main screen's shared DriverMainState and changes it for callers. Each mutator
 * writes one or more fields of the state and then calls state.changed(), so a change is reported
 * only after all of its fields are set. A scheduled job goes through the state in steps: the offer
 * in newScheduledJob is accepted into scheduledJob, then started into trip at ON_THE_WAY. Ending
 * the trip adds its total and distance to the running rides, earnings and distance and clears it.
 * The formatters use Locale.US, so decimals always print with a dot.
 */
package base.kit.app.presentation.model;

import a.f.e.h.g.DriverMainState;
import a.f.e.h.g.DriverMainViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DriverMainViewModelImpl implements DriverMainViewModel {
    public final DriverMainState state;
    /**
     * getAddresses returns this same list, not a copy, so callers such as the scheduled job screen
     * fill it in place.
     */
    public final List<String> addresses = new ArrayList<>();

    public DriverMainViewModelImpl(DriverMainState state) {
        this.state = state;
    }

    @Override
    public DriverMainState getState() {
        return state;
    }

    @Override
    public List<String> getAddresses() {
        return addresses;
    }

    @Override
    public void setOnline(boolean online) {
        state.online = online;
        state.changed();
    }

    @Override
    public void changeRadius(int steps) {
        // Moves the radius by whole radiusStep units and clamps it to [minRadius, maxRadius]; e.g.
        // radius 5, radiusStep 1, maxRadius 6 and steps 3 gives min(6, 8) = 6, while negative
        // steps shrink it.
        state.radius = Math.max(state.minRadius, Math.min(state.maxRadius, state.radius + steps * state.radiusStep));
        state.changed();
    }

    @Override
    public void setHeatmap(boolean on) {
        state.heatmap = on;
        state.changed();
    }

    @Override
    public void setDrivers(boolean on) {
        state.drivers = on;
        state.changed();
    }

    @Override
    public void setTraffic(boolean on) {
        state.traffic = on;
        state.changed();
    }

    @Override
    public void setFutureOrders(boolean on) {
        state.futureOrders = on;
        state.changed();
    }

    @Override
    public void nextTripStage() {
        // Takes the stage declared right after the current one, so the declaration order of
        // Trip.Stage sets the order in which a trip's stages follow each other.
        state.trip.stage = a.f.e.h.g.Trip.Stage.values()[state.trip.stage.ordinal() + 1];
        state.changed();
    }

    @Override
    public void cancelTrip() {
        state.trip = null;
        state.changed();
    }

    @Override
    public double getTripTotal() {
        a.f.e.h.g.Trip trip = state.trip;
        // No current trip counts as a total of zero.
        if (trip == null) return 0;
        // A fixed price replaces the itemized sum, whatever tips or discount the trip holds.
        if (trip.fixedPrice != null) return trip.fixedPrice;
        // Adds fee, cost, service, tips and extra cost, takes off the discount and floors the
        // result at zero; e.g. 3 + 10 + 1 + 2 + 0 - 20 = -4, returned as 0.
        return Math.max(0, trip.flagDownFee + trip.tripCost + trip.service + trip.tips + trip.extraCost - trip.discount);
    }

    @Override
    public void recordPayment(a.f.e.j.b.g0.DriverPaymentView.PaymentMethod method) {
        state.trip.paymentMethod = method;
        state.trip.paymentStatus = a.f.e.j.b.h0.PaymentStatusView.Status.SUCCESS;
        state.changed();
    }

    @Override
    public void setRating(float rating) {
        state.trip.rating = rating;
        state.changed();
    }

    @Override
    public void endTrip() {
        a.f.e.h.g.Trip trip = state.trip;
        if (trip == null) return;
        state.rides++;
        // Must run before trip is cleared below, because getTripTotal reads state.trip.
        state.earned += getTripTotal();
        state.distanceKm += trip.distanceKm;
        state.trip = null;
        state.changed();
    }

    @Override
    public void acceptScheduledJob() {
        // The offered job becomes the accepted one and replaces any job accepted before; the count
        // of new jobs drops by one but never below zero.
        state.scheduledJob = state.newScheduledJob;
        state.newScheduledJob = null;
        state.newScheduledJobs = Math.max(0, state.newScheduledJobs - 1);
        state.changed();
    }

    @Override
    public void cancelScheduledJob() {
        state.scheduledJob = null;
        state.changed();
    }

    @Override
    public void startScheduledJob() {
        // The accepted job object itself becomes the current trip and starts at ON_THE_WAY;
        // scheduledJob is then cleared so the job is held only as the trip.
        state.trip = state.scheduledJob;
        state.trip.stage = a.f.e.h.g.Trip.Stage.ON_THE_WAY;
        state.scheduledJob = null;
        state.changed();
    }

    @Override
    public String getProfileInfo() {
        return state.profileInfo;
    }

    @Override
    public String getCar() {
        return state.car;
    }

    @Override
    public String getDocuments() {
        return state.documents;
    }

    @Override
    public String getWorkProfile() {
        return state.workProfile;
    }

    public static String formatKm(double km) {
        // Whole values drop the decimals: 12.0 gives "12 km" and 12.34 gives "12.3 km".
        return String.format(Locale.US, km == Math.rint(km) ? "%.0f km" : "%.1f km", km);
    }

    public String formatMoney(double amount) {
        // Puts the state's currency text in front of the amount with two decimals; e.g. 7.5 gives
        // the currency text followed by "7.50".
        return String.format(Locale.US, "%s %.2f", state.currency, amount);
    }

    /** h:mm for a duration. */
    public static String formatHours(long millis) {
        // Keeps whole minutes only; e.g. 5 430 000 ms is 90 minutes, shown as 1:30.
        long minutes = millis / 60000;
        return String.format(Locale.US, "%d:%02d", minutes / 60, minutes % 60);
    }

    /** m:ss for a time left, counting a started second as whole. */
    public static String formatMinutes(long millis) {
        // Adding 999 before dividing rounds up: 1 ms gives 0:01, 61 000 ms gives 1:01 and 0 gives
        // 0:00.
        long seconds = (millis + 999) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
