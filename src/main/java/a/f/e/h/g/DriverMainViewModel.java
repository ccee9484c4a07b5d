package a.f.e.h.g;

/** The driver's actions on the one DriverMainState. */
public interface DriverMainViewModel {
    DriverMainState getState();

    void setOnline(boolean online);

    /** Moves the radius by steps of radiusStep, kept within its bounds. */
    void changeRadius(int steps);

    void setHeatmap(boolean on);

    void setDrivers(boolean on);

    void setTraffic(boolean on);

    void setFutureOrders(boolean on);
}
