package a.f.e.h.g;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** The driver's current trip, as dispatch sends it; the screens change it through the view model. */
public class Trip {
    /** Where the trip stands. */
    public enum Stage { ON_THE_WAY, WAITING, IN_TRIP, FINISHED }

    public Stage stage = Stage.ON_THE_WAY;

    public String passengerName;
    public String passengerPhone;
    /** Null when the passenger has no photo. */
    public Bitmap passengerPhoto;
    public String passengerMessage;

    /** The pickup first, then the stops and the destination. */
    public final List<String> addresses = new ArrayList<>();
    /** Epoch millis of the pickup. */
    public long pickupTime;

    // taximeter and warning
    public double taximeterKm;
    public long taximeterMillis;
    public double taximeterMoney;
    public app.core.base.ui.binding.StatusBinding.Status timeStatus = app.core.base.ui.binding.StatusBinding.Status.NORMAL;
    public app.core.base.ui.binding.StatusBinding.Status moneyStatus = app.core.base.ui.binding.StatusBinding.Status.NORMAL;
    /** Null for none. */
    public String warning;
    /** Whether dispatch lets the driver take the trip to its next stage now. */
    public boolean nextStageAllowed = true;

    // cost parts, payment and rating
    /** In the state's currency; tripCost is the cost by time and distance. */
    public double flagDownFee;
    public double tripCost;
    public double service;
    public double tips;
    public double extraCost;
    public double discount;
    public long durationMillis;
    public double distanceKm;
    /** A note on the cost; null or empty when there is none. */
    public String extraInfo;
    /** The agreed price of a fixed-price trip; null when the taximeter counts. */
    public Double fixedPrice;
    public a.f.e.j.b.g0.DriverPaymentView.PaymentMethod paymentMethod = a.f.e.j.b.g0.DriverPaymentView.PaymentMethod.MONEY;
    /** Null until dispatch reports it. */
    public a.f.e.j.b.h0.PaymentStatusView.Status cardResult;
    /** Null until the payment is recorded. */
    public a.f.e.j.b.h0.PaymentStatusView.Status paymentStatus;
    /** 0 while none is chosen. */
    public float rating;
}
