package a.f.e.h.g;

/** The driver's actions on the one DriverMainState. */
public interface DriverMainViewModel {
    DriverMainState getState();

    /** The addresses that this view model's screen shows, in the order shown. */
    java.util.List<String> getAddresses();

    void setOnline(boolean online);

    /** Moves the radius by steps of radiusStep, kept within its bounds. */
    void changeRadius(int steps);

    void setHeatmap(boolean on);

    void setDrivers(boolean on);

    void setTraffic(boolean on);

    void setFutureOrders(boolean on);

    // trip screen actions
    /** Takes the trip to the stage after its own: on the way, waiting, in the trip, finished. */
    void nextTripStage();

    /** Drops the trip. */
    void cancelTrip();

    // payment screens actions

    // scheduled job and profile screens actions
}
