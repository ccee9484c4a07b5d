package a.f.e.a.e;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.Optional;

import a.f.e.h.g.DriverMainState;
import app.core.base.ui.presenter.ScreenPresenter;
import base.kit.api.ui.screen.SideMenuScreen;
import base.kit.app.presentation.controller.DriverMainController;
import base.kit.app.presentation.model.DriverMainViewModelImpl;

import com.lanviren.taxi.newdriver.DriverApplication;

/**
 * A screen of the app. After the subclass's onCreate it creates the screen's presenters, which
 * show the state each time the screen starts and each time the state changes, and drops them when
 * the screen is destroyed.
 */
public abstract class BaseActivity<S, VM, L> extends AppCompatActivity {
    /** The main screen's controller; null on the other screens. */
    public DriverMainController controller;
    private boolean presentersCreated;
    private L presenter;
    private ScreenPresenter screenPresenter;
    private VM viewModel;
    private final Runnable onStateChanged = this::showState;

    public L createPresenter() {
        return null;
    }

    public ScreenPresenter createScreenPresenter() {
        return null;
    }

    public Optional<L> getPresenter() {
        return Optional.ofNullable(presenter);
    }

    /** The presenter, or the controller where the screen creates no presenter. */
    @SuppressWarnings("unchecked")
    public L getScreenListener() {
        return presenter != null ? presenter : (L) controller;
    }

    public boolean hasSideMenu() {
        return false;
    }

    public SideMenuScreen createSideMenu() {
        return null;
    }

    /** A view model on the app's one state. */
    @SuppressWarnings("unchecked")
    public VM getViewModel() {
        if (viewModel == null) {
            viewModel = (VM) new DriverMainViewModelImpl(state());
        }
        return viewModel;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!presentersCreated) {
            presentersCreated = true;
            presenter = createPresenter();
            screenPresenter = createScreenPresenter();
            if (hasSideMenu()) createSideMenu();
            state().listeners.add(onStateChanged);
        }
        showState();
    }

    private DriverMainState state() {
        return ((DriverApplication) getApplication()).state;
    }

    private void showState() {
        for (Object p : Arrays.asList(controller, presenter, screenPresenter)) {
            if (p instanceof ScreenPresenter) ((ScreenPresenter) p).show();
        }
    }

    @Override
    protected void onDestroy() {
        state().listeners.remove(onStateChanged);
        for (Object p : Arrays.asList(controller, presenter, screenPresenter)) {
            if (p instanceof ScreenPresenter) ((ScreenPresenter) p).drop();
        }
        presenter = null;
        screenPresenter = null;
        super.onDestroy();
    }
}
