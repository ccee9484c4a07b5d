package a.f.a.b.t;

/** The driver whose state the screens show: a screen's presenter listens to it while the screen exists. */
public interface Actor {
    void addListener(Runnable listener);

    void removeListener(Runnable listener);
}
