package base.kit.app.presentation.model;

import a.f.e.h.g.DriverMainState;
import a.f.e.h.g.DriverMainViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DriverMainViewModelImpl implements DriverMainViewModel {
    public final DriverMainState state;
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

    // trip screen actions
    @Override
    public void nextTripStage() {
        state.trip.stage = a.f.e.h.g.Trip.Stage.values()[state.trip.stage.ordinal() + 1];
        state.changed();
    }

    @Override
    public void cancelTrip() {
        state.trip = null;
        state.changed();
    }

    // payment screens actions

    // scheduled job and profile screens actions

    public static String formatKm(double km) {
        return String.format(Locale.US, km == Math.rint(km) ? "%.0f km" : "%.1f km", km);
    }

    public String formatMoney(double amount) {
        return String.format(Locale.US, "%s %.2f", state.currency, amount);
    }

    /** h:mm for a duration. */
    public static String formatHours(long millis) {
        long minutes = millis / 60000;
        return String.format(Locale.US, "%d:%02d", minutes / 60, minutes % 60);
    }

    /** m:ss for a time left, counting a started second as whole. */
    public static String formatMinutes(long millis) {
        long seconds = (millis + 999) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
