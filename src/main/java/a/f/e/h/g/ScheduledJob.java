package a.f.e.h.g;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** A job booked for a later pickup, as dispatch offers it. */
public class ScheduledJob {
    /** Epoch millis of the pickup. */
    public long pickupTime;
    /** The time zone of the pickup's city (e.g. "America/Lima"); null when it is the device's own. */
    public String timeZone;

    public double cost;
    /** True for a fixed price, false for a price the taximeter will set. */
    public boolean fixedCost;
    /** The channel the offer came through; null when none. */
    public String channel;

    public String passengerName;
    public String passengerPhone;
    /** Null when the passenger has no photo. */
    public Bitmap passengerPhoto;
    public String passengerMessage;

    /** The pickup first, then the stops and the destination. */
    public final List<String> addresses = new ArrayList<>();
    /** Where the addresses are, for the map. */
    public final List<LatLng> route = new ArrayList<>();

    /** Set once the main screen has opened the offer, so that it opens each offer once. */
    public boolean opened;
}
