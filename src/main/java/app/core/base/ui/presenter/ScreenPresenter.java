package app.core.base.ui.presenter;

/** Shows the state on a screen; BaseActivity calls show each time the screen starts. */
public interface ScreenPresenter {
    void show();

    /** Called when the screen is destroyed. */
    default void drop() {
    }
}
