package base.kit.api.ui.binding;

/** A button that steps a value; disabled at its bound. */
public interface ButtonStepper {
    void setOnClick(Runnable action);

    void setEnabled(boolean enabled);
}
