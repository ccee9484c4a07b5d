/*
 * Builds the screen that shows the driver the payment result: a status image and text, the
 * passenger's name, avatar and rating bar, and a rate button. Each of these is wrapped in a
 * binding that the PaymentStatusView getters expose, while createPresenter builds the presenter
 * from this activity and the view model. requestReview enables the Play Core dialog wrapper
 * activity component, then asks the Play in-app review API for a review flow and hands the result
 * to a ReviewFlowListener along with the caller's skip and failure callbacks.
 */
package com.lanviren.taxi.newdriver.view;

import a.e.a.ViewUtils;
import app.core.base.ui.binding.PhotoBinding;
import a.f.a.b.n0.BindableView;
import a.f.a.b.n0.GenericBinding;
import a.f.a.b.n0.TextBinding;
import a.f.c.a.ReviewFlowListener;
import a.f.c.a.ReviewState;
import a.f.c.a.f1.ClickableBinding;
import a.f.c.a.f1.RatingBinding;
import a.f.c.a.f1.ValueBinding;
import a.f.a.b.t.MainScreen;
import a.f.e.a.e.BaseActivity;
import a.f.e.a.f.ActivityInitializer;
import a.f.e.h.g.DriverMainState;
import a.f.e.h.g.DriverMainViewModel;
import a.f.e.i.ActivityUtils;
import a.f.e.j.b.h0.PaymentStatusPresenter;
import a.f.e.j.b.h0.PaymentStatusView;
import a.f.e.j.h.UserAvatarBinding;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.lanviren.taxi.driver.widget.UserAvatarView;

import java.util.function.Consumer;

import pe.supertaxi.peru.solicitar.conductor.R;

public class DriverPaymentStatusActivity extends BaseActivity<DriverMainState, DriverMainViewModel, MainScreen.Config> implements PaymentStatusView {

    public GenericBinding<Status> statusImage;
    public BindableView passengerName;
    public PhotoBinding passengerAvatar;
    public GenericBinding<Float> ratingBar;
    public TextBinding rateButton;
    public BindableView toolbarTitle;
    public TextBinding toolbarButton;
    public BindableView statusText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtils.setContentView(this, R.layout.driver_payment_status);
        ActivityInitializer.init(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Clearing the navigation icon leaves this screen without a back arrow in the toolbar.
        toolbar.setNavigationIcon(null);

        toolbarTitle = new ValueBinding<>(toolbar.findViewById(R.id.toolbar_title));

        TextView rightToolbarButton = toolbar.findViewById(R.id.toolbar_button_right);
        // The right toolbar button is forced visible here before it is wrapped in a binding.
        rightToolbarButton.setVisibility(View.VISIBLE);
        toolbarButton = new ClickableBinding<>(rightToolbarButton);

        statusText = new ValueBinding<>(this, R.id.driver_payment_status_status);

        ImageView imageView = findViewById(R.id.driver_payment_status_image);
        // A null status clears the image with resource 0. Ordinal 0 shows ic_success, and ordinals
        // 1 and 2 both show ic_error_red. Any other ordinal matches no case and leaves the current
        // image unchanged. The listener and enabled methods do nothing.
        statusImage = new GenericBinding<Status>() {
            @Override
            public void setValue(Status status) {
                if (status == null) {
                    imageView.setImageResource(0);
                } else {
                    switch (status.ordinal()) {
                        case 0:
                            imageView.setImageResource(R.drawable.ic_success);
                            break;
                        case 1:
                        case 2:
                            imageView.setImageResource(R.drawable.ic_error_red);
                            break;
                    }
                }
            }

            @Override
            public void setListener(Consumer<Status> callback) {

            }

            @Override
            public void setEnabled(boolean value) {

            }

            @Override
            public void setVisible(boolean value) {
                ViewUtils.setVisible(imageView, value);
            }
        };

        passengerName = new ValueBinding<>(this, R.id.driver_payment_status_name);
        UserAvatarView avatarView = findViewById(R.id.driver_payment_status_passenger_photo);
        passengerAvatar = new UserAvatarBinding(avatarView);

        ratingBar = new RatingBinding<>(this, R.id.driver_payment_status_rating_bar);
        rateButton = new ClickableBinding<Button>(this, R.id.driver_payment_status_button_rate) {
            @Override
            public void setVisible(boolean value) {
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not jump
                // when it is hidden.
                view.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
            }
        };
    }

    @Override
    public MainScreen.Config createPresenter() {
        return new PaymentStatusPresenter(this, this, getViewModel());
    }

    @Override
    public BindableView getStatusText() {
        return statusText;
    }

    @Override
    public GenericBinding<Float> getRatingBar() {
        return ratingBar;
    }

    @Override
    public TextBinding getRateButton() {
        return rateButton;
    }

    @Override
    public TextBinding getToolbarButton() {
        return toolbarButton;
    }

    @Override
    public BindableView getToolbarTitle() {
        return toolbarTitle;
    }

    @Override
    public Boolean requestReview(Runnable onSkip, Runnable onFailure) {
        // A fresh state object is made for each request and passed only to this request's
        // listener.
        ReviewState state = new ReviewState();

        // Enables the named component at runtime. DONT_KILL_APP asks the system not to kill the
        // app's process because of this component change.
        getPackageManager().setComponentEnabledSetting(new ComponentName(getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        // Prefers the application context and falls back to this activity if it is null.
        Context context = getApplicationContext();
        if (context == null) {
            context = this;
        }
        ReviewManager manager = ReviewManagerFactory.create(context);

        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new ReviewFlowListener(manager, this, state, onFailure, onSkip));
        // Returns true as soon as the request has been started. The outcome arrives later through
        // ReviewFlowListener, which may run onSkip or onFailure, so true does not mean a review
        // was shown.
        return true;
    }

    @Override
    public GenericBinding<Status> getStatusImage() {
        return statusImage;
    }

    @Override
    public BindableView getPassengerName() {
        return passengerName;
    }

    @Override
    public PhotoBinding getPassengerAvatar() {
        return passengerAvatar;
    }
}
