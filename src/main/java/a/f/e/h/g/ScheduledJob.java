package a.f.e.h.g;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** A trip booked for a later pickup, as dispatch offers it; once started it is the current trip. */
public class ScheduledJob extends Trip {
    /** The pickup city's time zone (e.g. "America/Lima"); null for the device's own. */
    public String timeZone;

    public double cost;
    /** True for a fixed price, false for a price the taximeter will set. */
    public boolean fixedCost;
    /** Null when none. */
    public String channel;

    /** Where the addresses are, for the map. */
    public final List<LatLng> route = new ArrayList<>();

    /** Set once the main screen has opened the offer, so that it opens each offer once. */
    public boolean opened;
}
