package a.f.a.b.n0;

/** An on/off control. */
public interface VisibilityToggle extends GenericBinding<Boolean> {
}
