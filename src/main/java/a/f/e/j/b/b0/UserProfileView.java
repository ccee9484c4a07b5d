package a.f.e.j.b.b0;

/**
 * The profile screen: its presenter drives the bindings that the screen holds (toolbar button,
 * progress bar and the profile info, car, documents and work profile buttons).
 */
public interface UserProfileView {
}
