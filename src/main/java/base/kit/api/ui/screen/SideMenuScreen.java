package base.kit.api.ui.screen;

/** The side menu of a screen. */
public interface SideMenuScreen {
    void open();
}
