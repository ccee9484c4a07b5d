package lib.common.model.presentation.view;

/** A time line that shows a pickup time against now. */
public interface TimeLineBinding {
    /** Epoch millis of the pickup. */
    void setPickupTime(long pickupTime);

    void setVisible(boolean visible);
}
