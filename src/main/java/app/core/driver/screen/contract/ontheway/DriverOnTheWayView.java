package app.core.driver.screen.contract.ontheway;

import a.f.a.b.n0.BindableView;
import a.f.a.b.n0.ProgressIndicator;
import a.f.a.b.n0.TextBinding;
import a.f.a.b.n0.VisibilityToggle;

import android.util.Pair;

import java.util.List;
import java.util.function.Consumer;

import app.core.base.ui.binding.PhotoBinding;
import app.core.base.ui.binding.StatusBinding;
import app.core.base.ui.presenter.ScreenPresenter;
import app.core.driver.model.map.MapEvent;

/** The trip screen as its presenters drive it. */
public interface DriverOnTheWayView {
    interface Presenter extends ScreenPresenter {
    }

    ProgressIndicator getToolbarProgressBar();

    TextBinding getToolbarButtonRight();

    BindableView getToolbarTitle();

    BindableView getStatusText();

    TextBinding getAddressContainer();

    BindableView getPickupTime();

    PhotoBinding getPassengerPhoto();

    BindableView getMessageText();

    ProgressIndicator getMessageContainer();

    BindableView getPassengerName();

    PhotoBinding getPassengerInfoPhoto();

    ProgressIndicator getPassengerInfoContainer();

    TextBinding getCallButton();

    TextBinding getMessageButton();

    BindableView getPassengerMessage();

    ProgressIndicator getTaximeterContainer();

    BindableView getDistance();

    StatusBinding getTime();

    StatusBinding getMoney();

    BindableView getWarningText();

    TextBinding getCancelButton();

    TextBinding getNavigateButton();

    VisibilityToggle getTrafficButton();

    TextBinding getSwipeButton();

    /** True shows the next step as allowed. */
    VisibilityToggle getSwipeButtonColor();

    TextBinding getSosButton();

    void subscribeToMapEvents(Consumer<MapEvent> consumer);

    void refreshAddresses();

    void refreshAddress(int index);

    /** Each pair is (start, count), a start in the list after the insertions. */
    void insertAddresses(List<Pair<Integer, Integer>> ranges);

    /** Each pair is (start, count), a start in the list before the removals. */
    void removeAddresses(List<Pair<Integer, Integer>> ranges);

    void showMessage(String message);

    void showAlert(String message);
}
