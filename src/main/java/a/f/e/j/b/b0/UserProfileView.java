package a.f.e.j.b.b0;

/** The profile screen; its presenter drives the bindings that the screen holds. */
public interface UserProfileView {
}
