package a.f.a.b.t;

import app.core.base.ui.presenter.ScreenPresenter;

public interface MainScreen {
    /** What the main screen's side menu reports to. */
    interface Listener {
        void onProfileClick();
    }

    /** The presenter of a screen. */
    interface Config extends ScreenPresenter {
    }
}
