package a.f.e.h.g;

import java.util.ArrayList;
import java.util.List;

/**
 * What the driver's app knows: one object per app process, held by DriverApplication. Data that a
 * dispatch server would send is set here; changed() tells the screens that show it.
 */
public class DriverMainState implements a.f.a.b.t.Actor {
    public final List<Runnable> listeners = new ArrayList<>();

    public boolean online;
    /** Working radius in km, changed by radiusStep within minRadius and maxRadius. */
    public int radius = 3;
    public int minRadius = 1;
    public int maxRadius = 10;
    public int radiusStep = 1;
    public boolean heatmap;
    public boolean drivers;
    public boolean traffic;
    public boolean futureOrders;

    /** Shift totals. */
    public long shiftMillis;
    public int rides;
    public double distanceKm;
    public double earned;
    public String currency = "S/";

    /** SystemClock.elapsedRealtime() at which the cooldown ends. */
    public long cooldownEnd;
    public final List<String> channels = new ArrayList<>();
    public int newScheduledJobs;
    public Trip trip;

    /** The scheduled job that dispatch offers; null when none. newScheduledJobs counts it. */
    public ScheduledJob newScheduledJob;
    /** The scheduled job the driver accepted; null when none. */
    public ScheduledJob scheduledJob;
    /** The driver's profile entries; null where the driver has none. */
    public String profileInfo;
    public String car;
    public String documents;
    public String workProfile;

    public void changed() {
        for (Runnable listener : new ArrayList<>(listeners)) listener.run();
    }
}
