package a.f.e.h.g;

/** The driver's current trip. */
public class Trip {
}
