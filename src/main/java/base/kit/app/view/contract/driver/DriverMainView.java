/*
 * Declares what the driver main screen offers its controller: a call to show a message, a call to
 * set the receiver of map events, and getters for the binding behind each widget. These cover
 * badges and totals, the cooldown panel, scheduled orders, channels, the map buttons, the working
 * radius controls, the status switch, the layer toggles and the SOS button. The bindings come in a
 * few shapes: plain values, texts with clicks, progress indicators, sliding panels, visibility
 * toggles and steppers.
 */
package base.kit.app.view.contract.driver;

import a.f.a.b.n0.BindableView;
import a.f.a.b.n0.ProgressIndicator;
import a.f.a.b.n0.TextBinding;
import a.f.a.b.n0.VisibilityToggle;

import java.util.function.Consumer;

import app.core.driver.model.map.MapEvent;
import base.kit.api.ui.binding.ButtonStepper;
import base.kit.api.ui.binding.SlidingPanel;

/** The main screen as its controller drives it. */
public interface DriverMainView {
    void showMessage(String message);

    /**
     * Receives the map's events, such as MapEvent.TOUCH when a finger goes down and MapEvent.READY
     * once the map is loaded.
     */
    void setMapEventListener(Consumer<MapEvent> listener);

    BindableView getMenuBadge();

    TextBinding getBackToTripButton();

    ProgressIndicator getProgressIndicator();

    ProgressIndicator getCooldownPanel();

    BindableView getCooldownTitle();

    BindableView getCooldownTime();

    BindableView getTotalDuration();

    BindableView getTotalRides();

    BindableView getTotalDistance();

    BindableView getTotalEarned();

    SlidingPanel getTotalInfoPanel();

    BindableView getScheduledNew();

    SlidingPanel getScheduledPanel();

    VisibilityToggle getFutureOrdersToggle();

    SlidingPanel getChannelsPanel();

    BindableView getChannelsCount();

    BindableView getChannelsList();

    SlidingPanel getMapButtonsPanel();

    SlidingPanel getWorkingRadiusButtonPanel();

    TextBinding getWorkingRadiusButton();

    SlidingPanel getWorkingRadiusControlsPanel();

    BindableView getWorkingRadiusText();

    ButtonStepper getWorkingRadiusPlusButton();

    ButtonStepper getWorkingRadiusMinusButton();

    VisibilityToggle getStatusSwitch();

    VisibilityToggle getHeatmapToggle();

    VisibilityToggle getDriversToggle();

    VisibilityToggle getTrafficToggle();

    TextBinding getSosButton();
}
