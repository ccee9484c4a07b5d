package a.f.e.h.g;

/** The driver's actions on the one DriverMainState. */
public interface DriverMainViewModel extends a.f.a.b.t.ChildManager {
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

    void nextTripStage();

    void cancelTrip();

    /** The fixed price, or the cost parts less the discount; 0 without a trip. */
    double getTripTotal();

    void recordPayment(a.f.e.j.b.g0.DriverPaymentView.PaymentMethod method);

    void setRating(float rating);

    /** Counts the trip into the shift totals and clears it. */
    void endTrip();

    /** The offered scheduled job becomes the driver's scheduled job and no longer counts as new. */
    void acceptScheduledJob();

    void cancelScheduledJob();

    /** The driver's scheduled job becomes the current trip, on the way to the pickup. */
    void startScheduledJob();
}
