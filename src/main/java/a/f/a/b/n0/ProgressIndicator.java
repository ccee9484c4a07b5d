package a.f.a.b.n0;

/** A view, or a container, that is only shown or hidden. */
public interface ProgressIndicator {
    void setVisible(boolean visible);
}
