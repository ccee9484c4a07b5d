/*
 * Shows the driver's screen while a trip is under way: a map, a list of addresses, cards for
 * status, message, passenger and taximeter, and a slide-to-confirm control. onCreate finds each
 * view and wraps it in a binding object. The presenters built in createPresenter and
 * createScreenPresenter, both given the same view model, then drive the screen only through the
 * DriverOnTheWayView getters. One Handler, created in onCreate, runs the repeating zoom runnables
 * and the delayed hiding of the navigate label. The started flag, flipped in onStart and onStop,
 * is passed to every animated visibility change, and onStop also cancels a pending label hide.
 * Changes to the address list arrive as position ranges and become adapter notifications.
 */
package com.lanviren.taxi.newdriver.view;

import a.f.a.b.n0.BindableView;
import app.core.base.ui.binding.StatusBinding;
import a.f.a.b.n0.VisibilityToggle;
import a.f.a.b.n0.ProgressIndicator;
import a.f.a.b.n0.TextBinding;
import app.core.base.ui.binding.PhotoBinding;
import app.core.base.ui.presenter.ScreenPresenter;
import android.util.Pair;
import a.f.c.a.f1.ClickableBinding;
import app.core.platform.ui.binding.FloatingButtonBinding;
import app.core.platform.ui.binding.StyleBinding;
import a.f.c.a.f1.ToggleBinding;
import a.f.c.a.f1.ProgressBinding;
import a.f.c.a.f1.ValueBinding;
import base.kit.platform.view.listener.ClickListenerAdapter;
import a.f.e.a.e.BaseActivity;
import app.core.driver.common.view.AnimationEndListener;
import a.f.e.a.f.ActivityInitializer;
import app.core.driver.common.view.VisibilityHelper;
import a.f.e.i.ActivityUtils;
import app.core.driver.model.map.MapEvent;
import a.f.e.h.g.DriverMainViewModel;
import a.f.e.h.g.DriverMainState;
import app.core.driver.logic.trip.ontheway.PresenterImpl;
import app.core.driver.screen.adapter.AddressesAdapter;
import app.core.driver.screen.contract.ontheway.DriverOnTheWayView;
import app.core.driver.screen.listener.ArrivedAnimationListener;
import base.kit.app.view.main.TrafficToggleAction;
import app.core.driver.screen.listener.ZoomInClick;
import app.core.driver.screen.listener.ZoomOutClick;
import app.core.driver.screen.listener.InsertOrderComparator;
import app.core.driver.screen.listener.RemoveOrderComparator;
import app.core.driver.screen.listener.CardsLayoutListener;
import app.core.driver.screen.listener.NavigateHideRunnable;
import a.f.e.j.h.UserAvatarBinding;
import app.core.driver.screen.component.TripMapPresenter;
import a.e.a.ViewUtils;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.lanviren.taxi.driver.widget.UserAvatarView;
import com.lanviren.taxi.newdriver.view.map.DriverMapFragment;
import com.lanviren.taxi.newdriver.widget.SlideToUnlock;

import java.util.function.Consumer;

import java.util.Collections;
import java.util.List;

import pe.supertaxi.peru.solicitar.conductor.R;

/**
 * getViewModel supplies one view model instance, which the address adapter and both presenters
 * share.
 */
public class DriverOnTheWayActivity extends BaseActivity<DriverMainState, DriverMainViewModel, Object> implements DriverOnTheWayView {
    public
    DriverMapFragment mapFragment;
    public
    BindableView toolbarTitle;
    public
    TextBinding toolbarButtonRight;
    public
    ProgressIndicator toolbarProgressBar;
    public
    AddressesAdapter addressesAdapter;
    /**
     * Read from resources in onCreate. Card visibility changes use the full value, and the address
     * list's change animation uses half of it.
     */
    public
    int expandAnimationDuration;
    /**
     * True only between onStart and onStop. Each card binding passes it to VisibilityHelper
     * whenever its visibility changes.
     */
    public
    boolean started;
    /**
     * Created in onCreate on the thread that runs it, so the zoom runnables and the label hide run
     * on the UI thread.
     */
    public
    Handler handler;
    public TextBinding addressContainer;
    public BindableView pickupTime;
    public TextBinding cancelButton;
    public BindableView statusText;
    public ProgressIndicator messageContainer;
    public PhotoBinding passengerPhoto;
    public BindableView messageText;
    public ProgressIndicator passengerInfoContainer;
    public BindableView passengerName;
    public PhotoBinding passengerInfoPhoto;
    public TextBinding callButton;
    public TextBinding messageButton;
    public BindableView passengerMessage;
    public ProgressIndicator taximeterContainer;
    public BindableView distance;
    public StatusBinding time;
    public StatusBinding money;
    public BindableView warningText;
    public TextBinding sosButton;
    public TextBinding navigateButton;
    public VisibilityToggle trafficButton;
    /**
     * Assigned only after the navigate binding exists. That binding reads this field on every
     * setVisible call instead of capturing it once.
     */
    public
    Runnable navigateHideAction;
    public TextBinding swipeButton;
    public VisibilityToggle swipeButtonColor;


    // Zooms the map in one step and repeats every 250 ms until removed from the handler.
    public final Runnable zoomInRunnable = new Runnable() {
        @Override
        public void run() {
            // The map is read again on every tick because the fragment's googleMap can still be
            // null, so a zoom step is only skipped while it is null.
            final GoogleMap googleMap = mapFragment.googleMap;
            if (googleMap != null) {
                googleMap.animateCamera(CameraUpdateFactory.zoomIn());
            }
            // The repost runs even while the map is not ready, so the loop keeps going until the
            // callback is removed.
            handler.postDelayed(this, 250);
        }
    };
    // Zooms the map out one step and repeats every 250 ms until removed from the handler.
    public final Runnable zoomOutRunnable = new Runnable() {
        @Override
        public void run() {
            final GoogleMap googleMap = mapFragment.googleMap;
            if (googleMap != null) {
                googleMap.animateCamera(CameraUpdateFactory.zoomOut());
            }
            // Reposts even when the map is null.
            handler.postDelayed(this, 250);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the activity is already finishing, setup stops here and every binding field, the
        // handler and navigateHideAction stay null. onStop depends on that with its null checks.
        if (isFinishing())
            return;

        // The layout must be set before any findViewById below, or those lookups return null.
        ActivityUtils.setContentView(this, R.layout.driver_on_the_way);

        ActivityInitializer.init(this);

        ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar returns null when no action bar is attached, so the title setting is
        // skipped in that case.
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }

        final Toolbar toolbar = findViewById(R.id.toolbar);
        final TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        final TextView toolbarButtonRight = toolbar.findViewById(R.id.toolbar_button_right);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_header_back_arrow_white));


        // Needs to exist before any binding that posts to it is used, such as the navigate binding
        // and the zoom runnables.
        handler = new Handler();

        expandAnimationDuration = getResources().getInteger(R.integer.expand_animation_duration);
        // The adapter gets a method reference, not the view model itself, so it looks up the view
        // model each time it needs it.
        addressesAdapter = new AddressesAdapter(this::getViewModel);
        final RecyclerView addresses = findViewById(R.id.driver_on_the_way_addresses);
        addresses.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        final DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Integer division, so a duration of 300 gives item changes 150 ms, and 301 also gives
        // 150.
        itemAnimator.setChangeDuration(expandAnimationDuration / 2);
        addresses.setItemAnimator(itemAnimator);
        addresses.setAdapter(addressesAdapter);

        // The title and right button views are found inside the toolbar, not on the whole
        // activity.
        this.toolbarTitle = new ValueBinding<>(toolbarTitle);
        this.toolbarButtonRight = new ClickableBinding<>(toolbarButtonRight);
        toolbarProgressBar = new ProgressBinding<>(this, R.id.toolbarProgressBar);
        // The layout must hold a DriverMapFragment with this id. Any other fragment type throws
        // ClassCastException, and a missing one fails on the next line.
        mapFragment = (DriverMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        mapFragment.setMyLocationButton(findViewById(R.id.driver_on_the_way_my_location));


        findViewById(R.id.driver_on_the_way_cards_container).addOnLayoutChangeListener(new
                                                                                               CardsLayoutListener(this));
        // Visibility is animated instead of switched at once; started and the expand duration are
        // passed along.
        addressContainer = new ClickableBinding<View>(this, R.id.driver_on_the_way_address_container) {
            @Override
            public void setVisible(boolean visible) {
                VisibilityHelper.setVisibleAnimated(view, visible, started, expandAnimationDuration);
            }
        };

        final View pickupTimeContainer = findViewById(R.id.driver_on_the_way_pickup_time_container);
        // Hiding the time also sets its container to GONE at once, with no animation, so no empty
        // row is left.
        pickupTime = new ValueBinding<TextView>(this, R.id.driver_on_the_way_pickup_time) {
            @Override
            public void setVisible(boolean visible) {
                ViewUtils.setVisible(view, visible);
                pickupTimeContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        };

        final TextView cancelText = findViewById(R.id.driver_on_the_way_cancel_button_text);
        // The clickable view is the whole button, but its label is a child TextView, so setValue
        // writes the text there.
        cancelButton = new ClickableBinding<View>(this, R.id.driver_on_the_way_cancel_button) {
            @Override
            public void setVisible(boolean visible) {
                VisibilityHelper.setVisibleAnimated(view, visible, started, expandAnimationDuration);
            }

            @Override
            public void setValue(String value) {
                cancelText.setText(value);
            }
        };

        final View statusContainer = findViewById(R.id.driver_on_the_way_status_container);
        // The text view switches at once while its container animates, so the two can briefly
        // differ during the animation.
        statusText = new ValueBinding<TextView>(this, R.id.driver_on_the_way_status_text) {
            @Override
            public void setVisible(boolean visible) {
                ViewUtils.setVisible(view, visible);
                VisibilityHelper.setVisibleAnimated(statusContainer, visible, started, expandAnimationDuration);
            }
        };

        // Same animated visibility as the address card. These container bindings only override
        // setVisible.
        messageContainer = new ProgressBinding<View>(this, R.id.driver_on_the_way_message_container) {
            @Override
            public void setVisible(boolean visible) {
                VisibilityHelper.setVisibleAnimated(view, visible, started, expandAnimationDuration);
            }
        };

        final UserAvatarView passengerPhotoView = findViewById(R.id.driver_on_the_way_passenger_photo);
        // The message card and the passenger card each have their own avatar view and binding, so
        // a photo has to be set on both.
        passengerPhoto = new UserAvatarBinding(passengerPhotoView);
        messageText = new ValueBinding<>(this, R.id.driver_on_the_way_message_text);

        passengerInfoContainer = new ProgressBinding<View>(this, R.id.driver_on_the_way_passenger_info_container) {
            @Override
            public void setVisible(boolean visible) {
                VisibilityHelper.setVisibleAnimated(view, visible, started, expandAnimationDuration);
            }
        };
        passengerName = new ValueBinding<TextView>(this, R.id.driver_on_the_way_passenger_name);

        final UserAvatarView passengerInfoPhotoView = findViewById(R.id.driver_on_the_way_passenger_info_photo);
        passengerInfoPhoto = new UserAvatarBinding(passengerInfoPhotoView);

        final TextView callButtonText = findViewById(R.id.driver_on_the_way_call_button_text);
        // As with the cancel button, the clickable parent takes clicks and a child TextView holds
        // the label.
        callButton = new ClickableBinding<View>(this, R.id.driver_on_the_way_call_button) {
            @Override
            public void setValue(String value) {
                callButtonText.setText(value);
            }
        };

        final TextView messageButtonText = findViewById(R.id.driver_on_the_way_message_button_text);
        messageButton = new ClickableBinding<View>(this, R.id.driver_on_the_way_message_button) {
            @Override
            public void setValue(String value) {
                messageButtonText.setText(value);
            }
        };

        passengerMessage = new ValueBinding<>(this, R.id.driver_on_the_way_passenger_message);

        taximeterContainer = new ProgressBinding<View>(this, R.id.driver_on_the_way_taximeter_container) {
            @Override
            public void setVisible(boolean visible) {
                VisibilityHelper.setVisibleAnimated(view, visible, started, expandAnimationDuration);
            }
        };

        distance = new ValueBinding<>(this, R.id.driver_on_the_way_distance);
        // Maps the status ordinal to a text style resource, for example ordinal 1 gives the black
        // accent style and ordinal 2 the red one. Any other ordinal returns 0.
        time = new StyleBinding(this, R.id.driver_on_the_way_time) {
            @Override
            public int getTextStyle(StatusBinding.Status status) {
                // The first two statuses use the regular style, the third one the red style.
                int ordinal = status.ordinal();
                if (ordinal != 0 && ordinal != 1) {
                    if (ordinal != 2) {
                        return 0;
                    }
                    return R.style.style_text_red_text_accent;
                }
                return R.style.style_text_black_text_accent;
            }
        };
        final View moneyContainer = findViewById(R.id.driver_on_the_way_money_container);
        // Uses the same ordinal-to-style mapping as time. Its visibility switches the money
        // container with no animation.
        money = new StyleBinding(this, R.id.driver_on_the_way_money) {
            @Override
            public int getTextStyle(StatusBinding.Status status) {
                int ordinal = status.ordinal();
                if (ordinal != 0 && ordinal != 1) {
                    if (ordinal != 2) {
                        return 0;
                    }
                    return R.style.style_text_red_text_accent;
                }
                return R.style.style_text_black_text_accent;
            }

            @Override
            public void setVisible(boolean visible) {
                moneyContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        };

        warningText = new ValueBinding<>(this, R.id.driver_on_the_way_warning_text);

        // These locals shadow the navigateButton field. The plain View is what
        // NavigateHideRunnable receives below.
        final View navigateButton = findViewById(R.id.driver_on_the_way_navigate_button);
        final View navigateButtonText = findViewById(R.id.driver_on_the_way_navigate_button_text);
        this.navigateButton = new ClickableBinding<View>(this, R.id.driver_on_the_way_navigate_button) {
            @Override
            public void setVisible(boolean visible) {
                ViewUtils.setVisible(view, visible);

                // Cancels a pending hide and resets the label first, so repeated calls restart one
                // cycle instead of stacking several delayed hides.
                handler.removeCallbacks(navigateHideAction);
                navigateButtonText.clearAnimation();
                if (visible) {
                    // Expands the label horizontally, then hides it again after a delay.
                    final ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1, 1, 1,
                            Animation.RELATIVE_TO_SELF, 1f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setFillAfter(true);
                    scaleAnimation.setDuration(800);
                    scaleAnimation.setAnimationListener(new AnimationEndListener(new ArrivedAnimationListener(navigateButtonText)));
                    navigateButtonText.startAnimation(scaleAnimation);
                    // 5800 ms, made of the 800 ms expand plus 5 seconds of the label fully shown,
                    // before navigateHideAction runs.
                    handler.postDelayed(navigateHideAction, 5 * 1000 + 800);
                } else {
                    // When the button is hidden, the label is set to GONE with no animation.
                    navigateButtonText.setVisibility(View.GONE);
                }
            }
        };
        // Built last because it needs both navigate views. Until this line runs,
        // navigateHideAction is still null.
        navigateHideAction = new NavigateHideRunnable(navigateButtonText, navigateButton);

        // A click is wired to the same image view through TrafficToggleAction, which wraps this
        // binding. The icon follows checked each time updateView runs.
        trafficButton = new ToggleBinding<ImageView>(this, R.id.driver_on_the_way_traffic) {
            @Override
            public void setListener(Consumer<Boolean> consumer) {
                // The consumer is stored in onToggle before the click listener is attached, so a
                // click can reach it.
                this.onToggle = consumer;
                findViewById(R.id.driver_on_the_way_traffic).setOnClickListener(new ClickListenerAdapter(new TrafficToggleAction(this)));
            }

            @Override
            public void updateView() {
                view.setImageResource(this.checked ? R.drawable.ic_traffic_on :
                        R.drawable.ic_traffic_off);
            }
        };


        // The zoom bindings are kept only as locals with no getter. Each one gets its repeating
        // runnable as its value and a click listener built with this activity.
        final FloatingButtonBinding zoomInButton = new FloatingButtonBinding<>(this, R.id
                .driver_on_the_way_zoomInButton);
        zoomInButton.value = this.zoomInRunnable;
        zoomInButton.listener = new ZoomInClick(this);
        final FloatingButtonBinding zoomOutButton = new FloatingButtonBinding<>(this, R.id
                .driver_on_the_way_zoomOutButton);
        zoomOutButton.value = this.zoomOutRunnable;
        zoomOutButton.listener = new ZoomOutClick(this);

        final SlideToUnlock swipeButtonView = findViewById(R.id.driver_on_the_way_swipe_button);
        // Both setValue overloads set the slider's text. The Object overload casts, so a
        // non-String value throws ClassCastException.
        swipeButton = new ClickableBinding<SlideToUnlock>(swipeButtonView) {
            @Override
            public void setValue(Object value) {
                view.setTextOn((String) value);
            }

            @Override
            public void setValue(String value) {
                view.setTextOn(value);
            }
        };
        // Checked shows the primary color and unchecked shows red, and the view's context is used
        // to resolve the color.
        swipeButtonColor = new ToggleBinding<SlideToUnlock>(swipeButtonView) {
            @Override
            public void setEnabled(boolean enabled) {
                // The enabled state is shown through the color only.
            }

            @Override
            public void updateView() {
                view.setColorOn(ContextCompat.getColor(view.getContext(), this.checked ? R.color
                        .primary_color : R.color.red));
            }
        };
        sosButton = new ClickableBinding<>(this, R.id.sos_round_view);
    }

    @Override
    public ScreenPresenter createScreenPresenter() {
        // The map-side presenter is built from this activity and the shared view model.
        return new TripMapPresenter(this, this, getViewModel());
    }

    @Override
    public ProgressIndicator getToolbarProgressBar() {
        return toolbarProgressBar;
    }

    @Override
    public TextBinding getToolbarButtonRight() {
        return toolbarButtonRight;
    }

    @Override
    public BindableView getToolbarTitle() {
        return toolbarTitle;
    }

    @Override
    public StatusBinding getTime() {
        return time;
    }

    @Override
    public TextBinding getSwipeButton() {
        return swipeButton;
    }

    @Override
    public TextBinding getAddressContainer() {
        return addressContainer;
    }

    @Override
    public BindableView getPickupTime() {
        return pickupTime;
    }

    @Override
    public StatusBinding getMoney() {
        return money;
    }

    @Override
    public BindableView getStatusText() {
        return statusText;
    }

    @Override
    public PhotoBinding getPassengerPhoto() {
        return passengerPhoto;
    }

    @Override
    public BindableView getMessageText() {
        return messageText;
    }

    @Override
    public ProgressIndicator getMessageContainer() {
        return messageContainer;
    }

    @Override
    public BindableView getPassengerName() {
        return passengerName;
    }

    @Override
    public PhotoBinding getPassengerInfoPhoto() {
        return passengerInfoPhoto;
    }

    @Override
    public ProgressIndicator getPassengerInfoContainer() {
        return passengerInfoContainer;
    }

    @Override
    public TextBinding getCallButton() {
        return callButton;
    }

    @Override
    public TextBinding getMessageButton() {
        return messageButton;
    }

    @Override
    public BindableView getPassengerMessage() {
        return passengerMessage;
    }

    @Override
    public ProgressIndicator getTaximeterContainer() {
        return taximeterContainer;
    }

    @Override
    public BindableView getDistance() {
        return distance;
    }

    @Override
    public BindableView getWarningText() {
        return warningText;
    }

    @Override
    public void subscribeToMapEvents(Consumer<MapEvent> consumer) {
        // Map events from the fragment go straight to the presenter's consumer, with no handling
        // in this activity.
        mapFragment.setMapEventListener(consumer);
    }

    @Override
    public void refreshAddresses() {
        // Rebinds the whole list with no per-item change animation.
        addressesAdapter.notifyDataSetChanged();
    }

    @Override
    public void removeAddresses(List<Pair<Integer, Integer>> ranges) {
        // Each pair is a start position and a count. Each notification shifts the positions that
        // follow it, so the comparator fixes the order the ranges are reported in. The sort
        // changes the caller's list in place.
        Collections.sort(ranges, RemoveOrderComparator.INSTANCE);
        for (Pair<Integer, Integer> next : ranges) {
            addressesAdapter.notifyItemRangeRemoved(next.first, next.second);
        }
    }

    @Override
    public void refreshAddress(int index) {
        // A count of 1 and a null payload rebind that single row fully, animated with the item
        // animator's change duration.
        addressesAdapter.notifyItemRangeChanged(index, 1, null);
    }

    @Override
    public void insertAddresses(List<Pair<Integer, Integer>> ranges) {
        // Inserted ranges are ordered by their own comparator before notifying, for the same
        // position-shifting reason as removals. The caller's list is sorted in place.
        Collections.sort(ranges, InsertOrderComparator.INSTANCE);
        for (Pair<Integer, Integer> next : ranges) {
            addressesAdapter.notifyItemRangeInserted(next.first, next.second);
        }
    }

    @Override
    public VisibilityToggle getTrafficButton() {
        return trafficButton;
    }

    @Override
    public TextBinding getCancelButton() {
        return cancelButton;
    }

    @Override
    public TextBinding getNavigateButton() {
        return navigateButton;
    }

    @Override
    public void showMessage(String message) {
        ActivityUtils.showMessage(this, message);
    }

    @Override
    public void showAlert(String message) {
        ActivityUtils.showAlert(this, message);
    }

    @Override
    public DriverOnTheWayView.Presenter createPresenter() {
        // The screen's main presenter gets this activity and the same view model as the map
        // presenter.
        return new PresenterImpl(this, this, getViewModel());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set before the label is replayed, so visibility changes made from here on pass started
        // as true.
        started = true;
        // The navigate label's cycle, stopped by onStop, restarts.
        if (navigateHideAction != null && findViewById(R.id.driver_on_the_way_navigate_button).getVisibility() == View.VISIBLE) {
            // Runs the 800 ms expand again and posts a new 5800 ms hide, replacing the one that
            // onStop cancelled.
            navigateButton.setVisible(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared before the cancel, so visibility changes made while stopped pass started as
        // false.
        started = false;
        // Both can be null when onCreate returned early for a finishing activity.
        if (handler != null && navigateHideAction != null) {
            handler.removeCallbacks(navigateHideAction);
        }
    }

    @Override
    public TextBinding getSosButton() {
        return sosButton;
    }

    @Override
    public VisibilityToggle getSwipeButtonColor() {
        return swipeButtonColor;
    }
}
