package a.f.a.b.n0;

/** A view with a text that runs an action when clicked. */
public interface TextBinding extends BindableView {
    void setValue(String value);

    void setOnClick(Runnable action);
}
