/*
 * Builds the driver's main map screen. It inflates the toolbar-framed layout and wraps each
 * on-screen widget in a binding object (text, toggle, progress or sliding panel), and the
 * DriverMainView getters hand those objects out. The sliding panels work out their collapsed and
 * expanded Y from neighbouring views each time they are asked, so their positions follow the
 * current layout. In portrait, most follow-up actions are queued through postIfPortrait on
 * mapTouchLayout; in landscape they are skipped or handled differently. Every field stays null
 * until onCreate assigns it, so the getters are only usable after onCreate.
 */
package com.lanviren.taxi.newdriver.view;

import base.kit.api.ui.binding.ButtonStepper;
import a.f.a.b.n0.BindableView;
import a.f.a.b.n0.ProgressIndicator;
import base.kit.api.ui.binding.SlidingPanel;
import a.f.a.b.n0.TextBinding;
import a.f.a.b.n0.VisibilityToggle;
import a.f.a.b.t.MainScreen;
import base.kit.api.ui.screen.SideMenuScreen;
import base.kit.platform.view.listener.ClickListenerAdapter;
import a.f.c.a.f1.ClickableBinding;
import app.core.platform.ui.binding.FloatingButtonBinding;
import base.kit.platform.view.widget.SlidingPanelAnimator;
import a.f.c.a.f1.ToggleBinding;
import a.f.c.a.f1.ProgressBinding;
import a.f.c.a.f1.ValueBinding;
import a.f.e.a.e.BaseActivity;
import base.kit.app.common.activity.drawable.BadgeDrawable;
import a.f.e.i.ActivityUtils;
import app.core.driver.common.view.VisibilityHelper;
import app.core.driver.model.map.MapEvent;
import a.f.e.h.g.DriverMainViewModel;
import a.f.e.h.g.DriverMainState;
import base.kit.app.presentation.model.DriverMainViewModelImpl;
import base.kit.app.presentation.controller.DriverMainController;
import base.kit.app.view.contract.driver.DriverMainView;
import base.kit.app.view.main.OnChannelsExpanded;
import base.kit.app.view.main.OnRadiusControlsCollapsed;
import base.kit.app.view.main.OnRadiusControlsExpanded;
import base.kit.app.view.main.OnTotalInfoCollapsed;
import base.kit.app.view.main.OnTotalInfoHidden;
import base.kit.app.view.main.ShowPanelAction;
import base.kit.app.view.main.SwitchOffClickListener;
import base.kit.app.view.main.ShowChannelsAction;
import base.kit.app.view.main.ShowViewAction;
import base.kit.app.view.main.RadiusControlsListener;
import base.kit.app.view.main.ShowCardsAction;
import base.kit.app.view.main.SwitchOnClickListener;
import base.kit.app.view.main.RadiusStepperButton;
import base.kit.app.view.main.TrafficToggleAction;
import base.kit.app.view.main.ShowRadiusControlsAction;
import base.kit.app.view.main.StatusSwitchListener;
import base.kit.app.view.menu.SideMenuView;
import a.e.a.ViewUtils;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.lanviren.taxi.newdriver.view.map.DriverMapFragment;

import java.util.function.Consumer;

import pe.supertaxi.peru.solicitar.conductor.R;

public class DriverMainActivity extends BaseActivity<DriverMainState, DriverMainViewModel, MainScreen.Listener>
        implements DriverMainView {

    /**
     * Panel animation length read from resources in onCreate. The sliding panels use it, and so
     * does the landscape delay before OnRadiusControlsCollapsed runs.
     */
    public int expandAnimationDuration;
    /**
     * True between onStart and onStop. It is passed to VisibilityHelper so the landscape radius
     * controls know whether the activity is started when their visibility changes.
     */
    public boolean started;
    /**
     * Anchor for several positions: the portrait collapsed Y of the radius controls and the
     * landscape Y of the radius button panel. postIfPortrait and the landscape cards action also
     * queue their work through this view.
     */
    public View mapTouchLayout;
    /**
     * The margin_view dimension in pixels. It is the gap kept between a sliding panel and the view
     * it is anchored to.
     */
    public int marginView;
    /**
     * Looked up by id in onCreate. It receives the map event listener and the my-location button.
     */
    public DriverMapFragment mapFragment;
    public ProgressIndicator progressIndicator;

    public TextBinding backToTripButton;
    public VisibilityToggle statusSwitch;
    public SlidingPanel totalInfoPanel;
    public ProgressIndicator cooldownPanel;
    public BindableView cooldownTitle;
    public BindableView cooldownTime;
    public ValueBinding totalDuration;
    public BindableView totalRides;
    public BindableView totalDistance;
    public BindableView totalEarned;
    public SlidingPanel channelsPanel;
    public BindableView channelsCount;
    public BindableView channelsList;
    public SlidingPanel scheduledPanel;
    public BindableView scheduledNew;
    public VisibilityToggle futureOrdersToggle;
    public SlidingPanelAnimator mapButtonsPanel;
    public VisibilityToggle heatmapToggle;
    public VisibilityToggle driversToggle;
    public VisibilityToggle trafficToggle;
    public SlidingPanel workingRadiusButtonPanel;
    public TextBinding workingRadiusButton;
    public SlidingPanel workingRadiusControlsPanel;
    public BindableView workingRadiusText;
    public ButtonStepper workingRadiusPlusButton;
    public ButtonStepper workingRadiusMinusButton;
    public TextBinding sosButton;
    public View sosView;

    /**
     * Returns the controller field inherited from the base class. It is null until onCreate
     * creates the DriverMainController.
     */
    @Override
    public DriverMainViewModelImpl getViewModel() {
        return controller;
    }

    @Override
    public void showMessage(String str) {
        ActivityUtils.showMessage(this, str);
    }

    @Override
    public void setMapEventListener(Consumer<MapEvent> consumer) {
        // Simply forwards to the fragment, so it requires onCreate to have found mapFragment
        // first.
        mapFragment.setMapEventListener(consumer);
    }

    @Override
    public SlidingPanel getWorkingRadiusControlsPanel() {
        return workingRadiusControlsPanel;
    }

    @Override
    public SideMenuScreen createSideMenu() {
        return new SideMenuView(this, this, getScreenListener());
    }

    @Override
    public boolean hasSideMenu() {
        return true;
    }

    @Override
    public SlidingPanel getMapButtonsPanel() {
        return mapButtonsPanel;
    }

    /**
     * A new adapter is created on every call. setValue casts its argument to String, so any other
     * type throws ClassCastException. It writes the text into the controller's badge drawable and
     * invalidates it so it redraws. Visibility and enabled calls are ignored.
     */
    @Override
    public BindableView getMenuBadge() {
        return new BindableView() {
            @Override
            public void setValue(Object value) {
                BadgeDrawable badge = controller.menuBadge;
                badge.text = (String) value;
                badge.invalidateSelf();
            }

            @Override
            public void setVisible(boolean visible) {
            }

            @Override
            public void setEnabled(boolean enabled) {
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // driver_main is inflated inside the side menu toolbar frame. Every later findViewById
        // depends on ids from one of these two layouts.
        setContentView(ActivityUtils.inflateWithFrame(getLayoutInflater(),
                R.layout.activity_side_menu_toolbar_frame,
                R.layout.driver_main));
        expandAnimationDuration = getResources().getInteger(R.integer.expand_animation_duration);
        mapTouchLayout = findViewById(R.id.map_touch_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar and the action bar are both null-checked, so a layout without a toolbar
        // skips this setup instead of crashing.
        if (toolbar != null) {
            getDelegate().setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setElevation(getResources().getDimension(R.dimen.toolbar_elevation));
            }
        }

        // Lay the content out under the status bar and keep the side menu below it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Looks up the platform status_bar_height dimension by name. If the id is not found,
            // the lookup returns 0 and the padding falls back to 0.
            int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int h = statusBarHeightId > 0 ? getResources().getDimensionPixelSize(statusBarHeightId) : 0;
            ((FrameLayout) findViewById(R.id.side_menu_drawer)).setPadding(0, h, 0, 0);
        }
        progressIndicator = new ProgressBinding<>(this, R.id.toolbarProgressBar);

        // The controller is built before the bindings below. Any field assigned after this point
        // is still null while its constructor runs.
        controller = new DriverMainController(this);

        // The cast requires map_fragment to hold a DriverMapFragment; anything else throws
        // ClassCastException.
        mapFragment = (DriverMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);

        mapFragment.setMyLocationButton(findViewById(R.id.main_my_location));

        marginView = getResources().getDimensionPixelSize(R.dimen.margin_view);

        final View statusContainer = findViewById(R.id.main_status_container);
        // Raised above its siblings because the total info panel slides up under the status
        // container's bottom edge when it collapses.
        statusContainer.bringToFront();
        final SwitchCompat statusSwitchView = findViewById(R.id.main_status_switch);
        // StatusSwitch syncs the switch state and recolours this container on every updateView.
        statusSwitch = new StatusSwitch(statusSwitchView, statusContainer);
        // The separate off and on labels each get a listener holding the same switch view, so
        // tapping either label acts on that one switch.
        findViewById(R.id.main_status_switch_off).setOnClickListener(
                new SwitchOffClickListener(statusSwitchView)
        );
        findViewById(R.id.main_status_switch_on).setOnClickListener(
                new SwitchOnClickListener(statusSwitchView)
        );

        backToTripButton = new ClickableBinding<>(this, R.id.main_back_to_trip_button);

        final View cooldownContainer = findViewById(R.id.main_cooldown_container);
        // The cooldown container is driven as a progress indicator. The visibility of its view
        // also changes the collapsed Y of the total info panel.
        cooldownPanel = new ProgressBinding<>(cooldownContainer);
        cooldownTitle = new ValueBinding(this, R.id.cooldown_title);
        cooldownTime = new ValueBinding(this, R.id.cooldown_time);
        final View totalInfoContainer = findViewById(R.id.main_total_info_container);
        totalInfoPanel = new SlidingPanelAnimator<View>(totalInfoContainer, isPortrait(), expandAnimationDuration) {
            @Override
            public float getCollapsedY() {
                // Tucks part of the panel above the status container's bottom. With bottom 200 and
                // height 100, it gives 160 (40% tucked) when cooldown is visible and 130 (70%
                // tucked) when it is not.
                return statusContainer.getBottom() - targetView.getHeight() * (cooldownContainer.getVisibility() == View.VISIBLE ? 0.4F : 0.7F);
            }

            @Override
            public float getExpandedY() {
                // Expanded, the panel's top sits marginView below the status container, so none of
                // it is covered.
                return statusContainer.getBottom() + marginView;
            }

            // collapse and expand do nothing in landscape, so the panel stays where the layout
            // placed it.
            @Override
            public void collapse() {
                if (isPortrait()) {
                    super.collapse();
                    postIfPortrait(DriverMainActivity.this, targetView, new OnTotalInfoCollapsed(this));
                }
            }

            @Override
            public void expand() {
                if (isPortrait()) {
                    super.expand();
                    postIfPortrait(DriverMainActivity.this, targetView, new ShowPanelAction(this));
                }
            }

            // Visibility is applied in both orientations. OnTotalInfoHidden, however, is queued
            // through postIfPortrait, so it only runs in portrait.
            @Override
            public void setVisible(boolean visible) {
                ViewUtils.setVisible(targetView, visible);
                if (!visible) postIfPortrait(DriverMainActivity.this, statusContainer,
                        new OnTotalInfoHidden(this, statusContainer));
            }
        };
        totalDuration = new ValueBinding(this, R.id.main_total_duration);
        totalRides = new ValueBinding(this, R.id.main_total_rides);
        totalDistance = new ValueBinding(this, R.id.main_total_distance);
        totalEarned = new ValueBinding(this, R.id.main_total_earned);
        final View scheduledContainer = findViewById(R.id.main_scheduled_container);
        // Built with animation off and zero duration, and setState drops every state it is given.
        // Calls that change state through setState leave this panel where it is.
        scheduledPanel = new SlidingPanelAnimator<View>(scheduledContainer, false, 0L) {
            @Override
            public void setState(SlidingPanel.State mode) {
                // do nothing
            }
        };
        scheduledNew = new ValueBinding(this, R.id.main_scheduled_new);
        // Shows a green circle background when checked and a gray one otherwise.
        futureOrdersToggle = new ToggleBinding<View>(this, R.id.main_get_future_orders_when_offline) {
            @Override
            public void updateView() {
                view.setBackgroundResource(
                        checked ? R.drawable.circle_green : R.drawable.circle_gray
                );
            }
        };

        final View channelsContainer = findViewById(R.id.main_channels_container);
        channelsPanel = new SlidingPanelAnimator<View>(channelsContainer, isPortrait(), expandAnimationDuration) {
            @Override
            public float getCollapsedY() {
                // Both Y values are measured from the top of the scheduled container. With top
                // 1000 and height 150, collapsed gives 970 and expanded gives 910, so expanding
                // lifts the panel by 40% of its height.
                return scheduledContainer.getTop() - targetView.getHeight() * 0.2F;
            }

            @Override
            public float getExpandedY() {
                return scheduledContainer.getTop() - targetView.getHeight() * 0.6F;
            }

            @Override
            public void collapse() {
                if (isPortrait()) {
                    super.collapse();
                    postIfPortrait(DriverMainActivity.this, targetView, new ShowChannelsAction(this));
                }
            }

            @Override
            public void expand() {
                if (isPortrait()) {
                    super.expand();
                    postIfPortrait(DriverMainActivity.this, targetView, new OnChannelsExpanded(this));
                }
            }
        };
        channelsCount = new ValueBinding(this, R.id.main_channels_count);
        channelsList = new ValueBinding(this, R.id.main_channels_list);

        // Built with animation off. The anchor is the top of the scheduled container in portrait
        // and the bottom of mapTouchLayout in landscape. Collapsed, the panel sits marginView
        // below the anchor; expanded, its bottom sits marginView above it. With anchor 1000,
        // height 80 and margin 16, that is 1016 and 904.
        workingRadiusButtonPanel = new SlidingPanelAnimator<View>(this,
                R.id.main_working_radius_button_container, false,
                expandAnimationDuration) {

            @Override
            public float getCollapsedY() {
                return isPortrait() ? scheduledContainer.getTop() + marginView : mapTouchLayout.getBottom();
            }
            @Override
            public float getExpandedY() {
                return isPortrait()
                        ? scheduledContainer.getTop() - targetView.getHeight() - marginView
                        : mapTouchLayout.getBottom() - targetView.getHeight() - marginView;
            }

            @Override
            public void expand() {
                // Expand always runs. RadiusControlsListener is then queued through
                // postIfPortrait, so it only runs in portrait.
                super.expand();
                postIfPortrait(DriverMainActivity.this, targetView,
                        new RadiusControlsListener(this, scheduledContainer));
            }
        };

        final TextView workingRadiusHint = findViewById(R.id.main_working_radius_button_hint);
        workingRadiusButton = new ClickableBinding<View>(this, R.id.main_working_radius_button) {
            @Override
            public void setValue(String value) {
                workingRadiusHint.setText(value);
            }
        };

        mapButtonsPanel = new SlidingPanelAnimator<View>(this,
                R.id.main_mapButtons_container, false,
                expandAnimationDuration) {

            @Override
            public float getCollapsedY() {
                // Uses the scheduled container's top in both orientations, with the same margin
                // arithmetic as the radius button panel.
                return scheduledContainer.getTop() + marginView;
            }
            @Override
            public float getExpandedY() {
                return scheduledContainer.getTop() - targetView.getHeight() - marginView;
            }
        };
        // The constructor received false, so the animated flag is set afterwards from the current
        // orientation.
        mapButtonsPanel.animated = isPortrait();
        final View heatmapButton = findViewById(R.id.main_show_heatmap_button);
        // The extra heatmapButton lookup uses the same id as the binding, so setVisible changes
        // the visibility of views found by that one id.
        heatmapToggle = new ToggleBinding<ImageView>(this, R.id.main_show_heatmap_button) {
            @Override
            public void updateView() {
                view.setImageResource(checked ? R.drawable.ic_heatmap_on : R.drawable.ic_heatmap_off);
            }

            // Stores onToggle before wiring the click. TrafficToggleAction is given this binding,
            // presumably so a tap can reach the stored consumer. The drivers and traffic toggles
            // are wired the same way.
            @Override
            public void setListener(Consumer<Boolean> onToggle) {
                this.onToggle = onToggle;
                heatmapButton.setOnClickListener(new ClickListenerAdapter(new TrafficToggleAction(this)));
            }

            @Override
            public void setVisible(boolean visible) {
                ViewUtils.setVisible(view, visible);
                heatmapButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        };
        final View driversButton = findViewById(R.id.main_show_drivers_button);
        driversToggle = new ToggleBinding<ImageView>(this, R.id.main_show_drivers_button) {
            @Override
            public void updateView() {
                view.setImageResource(checked ? R.drawable.ic_cars_on : R.drawable.ic_cars_off);
            }

            @Override
            public void setListener(Consumer<Boolean> onToggle) {
                this.onToggle = onToggle;
                driversButton.setOnClickListener(new ClickListenerAdapter(new TrafficToggleAction(this)));
            }

            @Override
            public void setVisible(boolean visible) {
                ViewUtils.setVisible(view, visible);
                driversButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        };
        // Unlike the heatmap and drivers toggles, this one does not override setVisible, so the
        // inherited behaviour applies.
        trafficToggle = new ToggleBinding<ImageView>(this, R.id.main_traffic_button) {
            @Override
            public void updateView() {
                view.setImageResource(checked ? R.drawable.ic_traffic_on : R.drawable.ic_traffic_off);
            }

            @Override
            public void setListener(Consumer<Boolean> onToggle) {
                this.onToggle = onToggle;
                findViewById(R.id.main_traffic_button).setOnClickListener(new ClickListenerAdapter(new TrafficToggleAction(this)));
            }
        };

        final View workingRadiusControlsContainer = findViewById(R.id.main_working_radius_controls_container);
        workingRadiusControlsPanel = new SlidingPanelAnimator<View>(workingRadiusControlsContainer,
                isPortrait(),
                expandAnimationDuration) {

            // super.collapse always runs. In portrait, ShowRadiusControlsAction is queued only
            // while the channels container is not visible. In landscape, OnRadiusControlsCollapsed
            // runs on this view after expandAnimationDuration, skipping postIfPortrait.
            @Override
            public void collapse() {
                super.collapse();
                if (isPortrait()) {
                    if (channelsContainer.getVisibility() != View.VISIBLE) {
                        postIfPortrait(DriverMainActivity.this, targetView,
                                new ShowRadiusControlsAction(this, scheduledContainer));
                    }
                } else {
                    targetView.postDelayed(new OnRadiusControlsCollapsed(this), expandAnimationDuration);
                }
            }

            @Override
            public void expand() {
                // Landscape only forces the view visible after expanding. Portrait queues
                // OnRadiusControlsExpanded instead.
                super.expand();
                if (isPortrait()) {
                    postIfPortrait(DriverMainActivity.this, targetView, new OnRadiusControlsExpanded(this));
                } else {
                    targetView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public float getCollapsedY() {
                // In portrait the collapsed position is the map area's bottom edge; in landscape
                // it is the panel's own current bottom. Expanded is its own current top.
                return (isPortrait() ? mapTouchLayout : targetView).getBottom();
            }

            @Override
            public float getExpandedY() {
                return targetView.getTop();
            }

            @Override
            public void setVisible(boolean visible) {
                if (isPortrait()) {
                    // In portrait the view is first moved to the collapsed Y with a zero-length
                    // animation, so it appears at the collapsed position before it is shown.
                    // Landscape hands off to VisibilityHelper together with the started flag.
                    if (visible) targetView.animate().y(getCollapsedY()).setDuration(0).start();
                    ViewUtils.setVisible(targetView, visible);
                } else {
                    VisibilityHelper.setVisibleAnimated(targetView, visible, started, expandAnimationDuration);
                }
            }
        };

        workingRadiusText = new ValueBinding(this, R.id.main_working_radius_text_view);
        // Lollipop and newer use floating button bindings. Older versions fall back to
        // RadiusStepperButton, which is given the activity in both of its first two arguments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            workingRadiusPlusButton = new FloatingButtonBinding(this, R.id.main_working_radius_plus_button);
            workingRadiusMinusButton = new FloatingButtonBinding(this, R.id.main_working_radius_minus_button);
        } else {
            workingRadiusPlusButton = new RadiusStepperButton(this, this, R.id.main_working_radius_plus_button);
            workingRadiusMinusButton = new RadiusStepperButton(this, this, R.id.main_working_radius_minus_button);
        }

        // Kept as a field because StatusSwitch.updateView re-anchors this view whenever the status
        // changes.
        sosView = findViewById(R.id.sos_round_view);
        sosButton = new ClickableBinding<>(sosView);

        // Only landscape shows the cards container. The action is posted on mapTouchLayout, so it
        // runs after the current onCreate work finishes.
        if (!isPortrait()) {
            final View mapCardsContainer = findViewById(R.id.main_cards_container);
            mapTouchLayout.post(new ShowCardsAction(this, mapCardsContainer));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
    }

    @Override
    public TextBinding getBackToTripButton() {
        return backToTripButton;
    }

    @Override
    public ProgressIndicator getProgressIndicator() {
        return progressIndicator;
    }

    @Override
    public ProgressIndicator getCooldownPanel() {
        return cooldownPanel;
    }

    @Override
    public BindableView getCooldownTitle() {
        return cooldownTitle;
    }

    @Override
    public BindableView getCooldownTime() {
        return cooldownTime;
    }

    @Override
    public BindableView getTotalDuration() {
        return totalDuration;
    }

    @Override
    public BindableView getTotalRides() {
        return totalRides;
    }

    @Override
    public BindableView getTotalDistance() {
        return totalDistance;
    }

    @Override
    public BindableView getTotalEarned() {
        return totalEarned;
    }

    @Override
    public BindableView getScheduledNew() {
        return scheduledNew;
    }

    @Override
    public VisibilityToggle getFutureOrdersToggle() {
        return futureOrdersToggle;
    }

    @Override
    public SlidingPanel getScheduledPanel() {
        return scheduledPanel;
    }

    @Override
    public SlidingPanel getChannelsPanel() {
        return channelsPanel;
    }

    @Override
    public BindableView getChannelsCount() {
        return channelsCount;
    }

    @Override
    public BindableView getChannelsList() {
        return channelsList;
    }

    @Override
    public SlidingPanel getWorkingRadiusButtonPanel() {
        return workingRadiusButtonPanel;
    }

    @Override
    public TextBinding getWorkingRadiusButton() {
        return workingRadiusButton;
    }

    @Override
    public SlidingPanel getTotalInfoPanel() {
        return totalInfoPanel;
    }

    @Override
    public BindableView getWorkingRadiusText() {
        return workingRadiusText;
    }

    @Override
    public ButtonStepper getWorkingRadiusPlusButton() {
        return workingRadiusPlusButton;
    }

    @Override
    public ButtonStepper getWorkingRadiusMinusButton() {
        return workingRadiusMinusButton;
    }

    @Override
    public VisibilityToggle getStatusSwitch() {
        return statusSwitch;
    }

    @Override
    public VisibilityToggle getHeatmapToggle() {
        return heatmapToggle;
    }

    @Override
    public VisibilityToggle getTrafficToggle() {
        return trafficToggle;
    }

    @Override
    public VisibilityToggle getDriversToggle() {
        return driversToggle;
    }

    @Override
    public TextBinding getSosButton() {
        return sosButton;
    }

    // Posts the action for the given view through the map layout, in portrait only
    public static void postIfPortrait(DriverMainActivity activity, View view, Runnable runnable) {
        // View.post defers the ShowViewAction to a later pass of the UI thread's message queue. In
        // landscape nothing is posted, so the runnable is dropped.
        if (activity.isPortrait()) activity.mapTouchLayout.post(new ShowViewAction(view, runnable));
    }

    /**
     * Binds the online status switch. updateView recolours the status container and card and moves
     * the SOS view to match the checked state.
     */
    private class StatusSwitch extends ToggleBinding<SwitchCompat> {
        /**
         * Kept so updateView can detach and reattach it. It stays null until setListener runs, and
         * until then updateView reattaches null.
         */
        CompoundButton.OnCheckedChangeListener listener;
        private final View statusContainer;
        public StatusSwitch(SwitchCompat targetView, View statusContainer) {
            super(targetView);
            this.statusContainer = statusContainer;
        }
        @Override
        public void setListener(final Consumer<Boolean> onToggle) {
            this.onToggle = onToggle;
            listener = new StatusSwitchListener(this, onToggle);
            view.setOnCheckedChangeListener(listener);
        }
        @Override
        public void updateView() {
            // The listener is detached around setChecked, so a state change made from code does
            // not call onToggle back and start a feedback loop.
            view.setOnCheckedChangeListener(null);
            view.setChecked(checked);
            view.setOnCheckedChangeListener(listener);
            final int color;
            // Before Android M the deprecated getColor(int) is used; M and newer use the theme
            // overload with a null theme. Checked gives the primary colour, unchecked gives black.
            if (checked) color = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    ? getResources().getColor(R.color.primary_color)
                    : getResources().getColor(R.color.primary_color, null);
            else color = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    ? getResources().getColor(R.color.black)
                    : getResources().getColor(R.color.black, null);
            statusContainer.setBackgroundColor(color);
            CardView statusCard = findViewById(R.id.main_status_container_card);
            // The card is null-checked because the current layout may not contain it.
            if (statusCard != null) statusCard.setCardBackgroundColor(color);
            final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sosView.getLayoutParams();
            // The cast requires sosView's parent to be a RelativeLayout. addRule with the same
            // ABOVE verb replaces the previous anchor, so the SOS view sits above the radius
            // button container when checked and above the channels container when not. Its bottom
            // margin switches between padding_main and padding_large.
            lp.addRule(RelativeLayout.ABOVE,
                    checked ? R.id.main_working_radius_button_container : R.id.main_channels_container);
            lp.bottomMargin = getResources().getDimensionPixelSize(checked
                    ? R.dimen.padding_main : R.dimen.padding_large);
            sosView.setLayoutParams(lp);
        }
    }

    public final boolean isPortrait() {
        // Read fresh on each call. Any orientation other than portrait, including landscape and
        // undefined, counts as not portrait.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
