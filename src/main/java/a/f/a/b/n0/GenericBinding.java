package a.f.a.b.n0;

import java.util.function.Consumer;

/** A view that shows a typed value and reports the value the user picks to its listener. */
public interface GenericBinding<T> {
    void setValue(T value);

    void setListener(Consumer<T> listener);

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);
}
