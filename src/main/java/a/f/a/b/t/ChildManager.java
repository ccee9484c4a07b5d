package a.f.a.b.t;

/** The driver's entries that the profile lists, one for each screen the profile leads to; null where there is none. */
public interface ChildManager {
    String getProfileInfo();

    String getCar();

    String getDocuments();

    String getWorkProfile();
}
