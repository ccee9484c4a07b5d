package a.f.a.b.t;

/** The driver whose state the screens show. */
public interface Actor {
}
