package a.f.a.b.n0;

/** A view that a presenter shows a value on. */
public interface BindableView {
    void setValue(Object value);

    void setVisible(boolean visible);

    void setEnabled(boolean enabled);
}
