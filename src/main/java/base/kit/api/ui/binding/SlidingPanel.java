package base.kit.api.ui.binding;

/** A panel that slides between a collapsed and an expanded place. */
public interface SlidingPanel {
    enum State { COLLAPSED, EXPANDED }

    void setState(State state);

    void setVisible(boolean visible);
}
