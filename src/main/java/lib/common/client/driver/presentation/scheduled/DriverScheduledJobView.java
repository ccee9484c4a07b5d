/*
 * Declares what the scheduled job screen offers its presenter: getters for each widget's binding,
 * from the toolbar and passenger block to the cost, time line and action buttons, plus toasts,
 * errors, a map listener and clearing of the address list. ScheduledJobPresenter sets values,
 * visibility and click actions through these bindings and listens to map events to stop fitting
 * the route once the driver touches the map.
 */
package lib.common.client.driver.presentation.scheduled;

import a.f.a.b.n0.BindableView;
import a.f.a.b.n0.ProgressIndicator;
import a.f.a.b.n0.TextBinding;

import java.util.function.Consumer;

import app.core.base.ui.binding.PhotoBinding;
import app.core.base.ui.presenter.ScreenPresenter;
import app.core.driver.model.map.MapEvent;
import lib.common.model.presentation.view.TimeLineBinding;

/** The scheduled job screen as its presenter drives it. */
public interface DriverScheduledJobView {
    ProgressIndicator getProgressBar();

    TextBinding getToolbarRightButton();

    BindableView getToolbarTitle();

    BindableView getChannelInfo();

    PhotoBinding getPassengerPhoto();

    ProgressIndicator getPassengerInfoContainer();

    BindableView getPassengerName();

    TextBinding getCallButton();

    TextBinding getMessageButton();

    BindableView getMessageText();

    TextBinding getCancelButton();

    BindableView getLocalTimeHint();

    BindableView getDate();

    BindableView getCost();

    BindableView getCostType();

    TimeLineBinding getTimeLine();

    TextBinding getSeeLaterButton();

    TextBinding getAcceptButton();

    TextBinding getSlideToUnlock();

    void showToast(String message);

    void showError(String message);

    /**
     * ScheduledJobPresenter passes a consumer that handles MapEvent.TOUCH and MapEvent.READY.
     */
    void addMapListener(Consumer<MapEvent> listener);

    void clearAddresses();

    interface Presenter extends ScreenPresenter {
        /** The driver touched the screen: the map stops framing the route on its own. */
        void onMapTouch();
    }
}
