package app.core.driver.model.map;

/** What the map reports. */
public enum MapEvent {
    READY, TOUCH
}
