/*
 * Shows a scheduled job to the driver, even over the lock screen, with a map, an address list,
 * passenger details, date, cost and accept, see-later and slide controls. onCreate inflates the
 * layout, finds each view and wraps it in a binding object. The presenter from createPresenter,
 * which gets this activity and the view model, reaches those bindings through the getters and
 * drives them. The started flag is true between onStart and onStop, and the passenger-info and
 * cancel bindings pass it to VisibilityHelper when they change visibility. Every touch on the
 * window is reported to the presenter before normal dispatch.
 */
package com.lanviren.taxi.newdriver.view;

import a.f.a.b.n0.BindableView;
import app.core.base.ui.binding.PhotoBinding;
import a.f.a.b.n0.ProgressIndicator;
import a.f.a.b.n0.TextBinding;
import lib.common.model.presentation.view.TimeLineBinding;
import a.f.c.a.f1.ClickableBinding;
import a.f.c.a.f1.ProgressBinding;
import a.f.c.a.f1.ValueBinding;
import a.f.e.a.e.BaseActivity;
import app.core.driver.model.map.MapEvent;
import a.f.e.i.ActivityUtils;
import app.core.driver.common.view.VisibilityHelper;
import a.f.e.h.g.DriverMainState;
import a.f.e.h.g.DriverMainViewModel;
import a.f.e.a.f.ActivityInitializer;
import app.core.driver.screen.adapter.AddressesAdapter;
import lib.common.client.driver.presentation.scheduled.DriverScheduledJobView;
import lib.common.client.driver.presentation.scheduled.ScheduledJobPresenter;
import a.f.e.j.h.UserAvatarBinding;
import lib.common.client.driver.binding.ViewBinding;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanviren.taxi.driver.widget.UserAvatarView;
import com.lanviren.taxi.newdriver.view.map.DriverMapFragment;
import com.lanviren.taxi.newdriver.widget.SlideToUnlock;
import com.lanviren.taxi.newdriver.widget.TimeLine;

import java.util.function.Consumer;

import pe.supertaxi.peru.solicitar.conductor.R;

/**
 * Acts as the DriverScheduledJobView for the presenter; every field is created once in onCreate,
 * and the getters return the same instances each time.
 */
public class DriverScheduledJobActivity extends BaseActivity<DriverMainState, DriverMainViewModel, DriverScheduledJobView.Presenter> implements DriverScheduledJobView {

    /**
     * Read from resources in onCreate and passed as the duration to every animated visibility
     * change in this class.
     */
    public int expandAnimationDuration;
    public ProgressIndicator progressBar;

    public Toolbar toolbar;

    public BindableView toolbarTitle;
    public TextBinding toolbarRightButton;

    public AddressesAdapter addressesAdapter;
    public ProgressIndicator passengerInfoContainer;

    public PhotoBinding passengerPhoto;
    public BindableView passengerName;
    public TextBinding callButton;
    public TextBinding messageButton;
    public TextBinding cancelButton;

    public TimeLineBinding timeLine;

    public BindableView localTimeHint;
    public BindableView date;
    public BindableView cost;
    public BindableView costType;
    public BindableView channelInfo;
    public BindableView messageText;

    public TextBinding acceptButton;
    public TextBinding seeLaterButton;
    public TextBinding slideToUnlock;

    public DriverMapFragment mapFragment;

    /**
     * Written only by onStart and onStop, and read at each animated visibility change rather than
     * when the binding is created.
     */
    public boolean started;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the base class has already started finishing the activity, layout and view lookups
        // are skipped.
        if (isFinishing()) return;


        // Lets the window show over the lock screen, turns the screen on, dismisses the keyguard
        // and keeps the screen on while this activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ActivityUtils.setContentView(this, R.layout.driver_scheduled_job);

        ActivityInitializer.init(this);

        ActionBar appBar = getSupportActionBar();
        // The built-in action bar title is hidden because the title is written into the toolbar's
        // own toolbar_title view below.
        if (appBar != null) appBar.setDisplayShowTitleEnabled(false);

        toolbar = findViewById(R.id.toolbar);

        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_header_back_arrow_white);
        toolbar.setNavigationIcon(upArrow);

        // The title view is looked up inside the toolbar rather than in the whole activity layout.
        toolbarTitle = new ValueBinding<>(toolbar.findViewById(R.id.toolbar_title));

        expandAnimationDuration = getResources().getInteger(R.integer.expand_animation_duration);

        TextView toolbarButtonRight = toolbar.findViewById(R.id.toolbar_button_right);
        // The right button is shown here; its text and click handling go through
        // toolbarRightButton.
        toolbarButtonRight.setVisibility(View.VISIBLE);

        toolbarRightButton = new ClickableBinding<>(toolbarButtonRight);

        progressBar = new ProgressBinding<>(this, R.id.toolbarProgressBar);

        mapFragment = (DriverMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);

        ImageView myLocationView = findViewById(R.id.driver_scheduled_job_my_location);
        // The map fragment takes the layout's own image view as its my-location button.
        mapFragment.setMyLocationButton(myLocationView);

        // The addresses.
        addressesAdapter = new AddressesAdapter(this::getViewModel);

        RecyclerView addresses = findViewById(R.id.driver_scheduled_job_addresses);
        addresses.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        addresses.setAdapter(addressesAdapter);

        // The passenger information.
        passengerInfoContainer = new ProgressBinding<View>(this, R.id.driver_offer_details_passenger_info_container) {
            @Override
            public void setVisible(boolean value) {
                VisibilityHelper.setVisibleAnimated(view, value, started, expandAnimationDuration);
            }
        };

        passengerName = new ValueBinding<>(this, R.id.driver_offer_details_passenger_name);

        UserAvatarView photo = findViewById(R.id.driver_offer_details_passenger_info_photo);
        passengerPhoto = new UserAvatarBinding(photo);

        TextView callButtonText = findViewById(R.id.driver_offer_details_call_button_text);
        // Clicks are bound to the whole button container, but setValue writes only the inner text
        // view found just above. The message and cancel buttons follow the same pattern.
        callButton = new ClickableBinding<View>(this, R.id.driver_offer_details_call_button) {
            @Override
            public void setValue(String value) {
                callButtonText.setText(value);
            }
        };

        TextView messageButtonText = findViewById(R.id.driver_offer_details_message_button_text);
        messageButton = new ClickableBinding<View>(this, R.id.driver_offer_details_message_button) {
            @Override
            public void setValue(String value) {
                messageButtonText.setText(value);
            }
        };

        messageText = new ValueBinding<>(this, R.id.driver_scheduled_job_message_text);

        TextView cancelButtonText = findViewById(R.id.driver_offer_details_cancel_button_text);
        cancelButton = new ClickableBinding<View>(this, R.id.driver_offer_details_cancel_button) {
            @Override
            public void setValue(String value) {
                cancelButtonText.setText(value);
            }

            // Like the passenger container, the cancel button's visibility changes go through
            // VisibilityHelper with the started flag.
            @Override
            public void setVisible(boolean value) {
                VisibilityHelper.setVisibleAnimated(view, value, started, expandAnimationDuration);
            }
        };

        channelInfo = new ValueBinding<>(this, R.id.driver_scheduled_job_channel_info);
        localTimeHint = new ValueBinding<>(this, R.id.driver_scheduled_job_local_time_hint);
        date = new ValueBinding<>(this, R.id.driver_scheduled_job_date);
        cost = new ValueBinding<>(this, R.id.driver_scheduled_job_cost);
        costType = new ValueBinding<>(this, R.id.driver_scheduled_job_cost_type);
        timeLine = new ViewBinding<TimeLine>(this, R.id.driver_scheduled_job_time_line) {
            @Override
            public void setVisible(boolean visible) {
                // Hiding uses INVISIBLE, not GONE, so the time line keeps its space in the layout
                // and the views around it do not shift.
                view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        };

        seeLaterButton = new ClickableBinding<>(this, R.id.driver_scheduled_job_see_later_button);
        acceptButton = new ClickableBinding<>(this, R.id.driver_scheduled_job_accept_button);

        // Both setValue overloads write the text through setTextOn; the Object overload casts to
        // String, so callers must pass a String or null.
        slideToUnlock = new ClickableBinding<SlideToUnlock>(findViewById(R.id.driver_scheduled_job_start_widget)) {
            @Override
            public void setValue(String value) {
                view.setTextOn(value);
            }

            @Override
            public void setValue(Object value) {
                view.setTextOn((String) value);
            }
        };
    }

    @Override
    public DriverScheduledJobView.Presenter createPresenter() {
        // Passes this activity as the first two arguments, plus the current view model.
        return new ScheduledJobPresenter(this, this, getViewModel());
    }

    @Override
    public ProgressIndicator getProgressBar() {
        return progressBar;
    }

    @Override
    public TextBinding getToolbarRightButton() {
        return toolbarRightButton;
    }

    @Override
    public BindableView getToolbarTitle() {
        return toolbarTitle;
    }

    @Override
    public BindableView getChannelInfo() {
        return channelInfo;
    }

    @Override
    public PhotoBinding getPassengerPhoto() {
        return passengerPhoto;
    }

    @Override
    public ProgressIndicator getPassengerInfoContainer() {
        return passengerInfoContainer;
    }

    @Override
    public BindableView getPassengerName() {
        return passengerName;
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
    public BindableView getMessageText() {
        return messageText;
    }

    @Override
    public TextBinding getCancelButton() {
        return cancelButton;
    }

    @Override
    public BindableView getLocalTimeHint() {
        return localTimeHint;
    }

    @Override
    public BindableView getDate() {
        return date;
    }

    @Override
    public BindableView getCost() {
        return cost;
    }

    @Override
    public BindableView getCostType() {
        return costType;
    }

    @Override
    public TimeLineBinding getTimeLine() {
        return timeLine;
    }

    @Override
    public void onStart() {
        super.onStart();

        // From here on, visibility changes on the passenger container and cancel button are made
        // with started set to true.
        started = true;
    }

    @Override
    public void onStop() {
        super.onStop();

        // After onStop, the same bindings pass false for started.
        started = false;
    }

    @Override
    public TextBinding getSeeLaterButton() {
        return seeLaterButton;
    }

    @Override
    public TextBinding getAcceptButton() {
        return acceptButton;
    }

    @Override
    public TextBinding getSlideToUnlock() {
        return slideToUnlock;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any touch anywhere in the window, not just on the map, is reported as onMapTouch. If no
        // presenter exists yet, the call is skipped. The event still goes to super, so normal
        // touch handling continues.
        getPresenter().ifPresent(DriverScheduledJobView.Presenter::onMapTouch);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void showToast(String message) {
        // Short messages go through ActivityUtils.showMessage, and errors through
        // ActivityUtils.showAlert below.
        ActivityUtils.showMessage(this, message);
    }

    @Override
    public void showError(String message) {
        ActivityUtils.showAlert(this, message);
    }

    @Override
    public void addMapListener(Consumer<MapEvent> listener) {
        // The listener is handed to the map fragment through setMapEventListener.
        mapFragment.setMapEventListener(listener);
    }

    @Override
    public void clearAddresses() {
        // The adapter's list is emptied in place, then notifyDataSetChanged makes the RecyclerView
        // drop its bound rows. Without that call, the old addresses would stay on screen.
        addressesAdapter.addresses.clear();
        addressesAdapter.notifyDataSetChanged();
    }
}
