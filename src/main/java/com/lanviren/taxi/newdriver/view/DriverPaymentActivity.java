/*
 * Builds the driver's end-of-trip payment screen. onCreate inflates the layout and wraps each view
 * in a binding object. The getters required by DriverPaymentView hand those bindings to the code
 * that fills the screen, such as the presenter built in createPresenter, which receives this
 * activity. A few bindings replace the default behaviour: the payment icon picks and tints a
 * drawable, the details toggle animates an arrow, the details container animates through a posted
 * runnable, and the wait status drives a shared WaitingAnimator. The lifecycle methods keep that
 * animator's running flag in step with onStart and onStop, and detach its view in onDestroy.
 */
package com.lanviren.taxi.newdriver.view;

import a.e.a.ViewUtils;
import a.f.a.b.n0.BindableView;
import a.f.a.b.n0.GenericBinding;
import a.f.a.b.n0.ProgressIndicator;
import a.f.a.b.n0.TextBinding;
import a.f.a.b.n0.VisibilityToggle;
import a.f.a.b.t.MainScreen;
import a.f.c.a.f1.ClickableBinding;
import a.f.c.a.f1.ProgressBinding;
import a.f.c.a.f1.ToggleBinding;
import a.f.c.a.f1.ValueBinding;
import a.f.e.a.e.BaseActivity;
import a.f.e.a.f.ActivityInitializer;
import a.f.e.a.f.ViewAnimations;
import a.f.e.h.g.DriverMainState;
import a.f.e.h.g.DriverMainViewModel;
import a.f.e.i.ActivityUtils;
import a.f.e.j.b.g0.DriverPaymentPresenter;
import a.f.e.j.b.g0.DriverPaymentView;
import a.f.e.j.g.DetailsAnimator;
import base.kit.app.view.main.TrafficToggleAction;
import a.f.e.j.h.WaitingAnimator;
import base.kit.platform.view.listener.ClickListenerAdapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.function.Consumer;

import pe.supertaxi.peru.solicitar.conductor.R;

public class DriverPaymentActivity extends BaseActivity<DriverMainState, DriverMainViewModel, MainScreen.Config> implements DriverPaymentView {

    public BindableView toolbarTitle;
    public BindableView totalText;
    public BindableView discount;
    public VisibilityToggle showDetailsButton;
    public ProgressIndicator detailsContainer;
    public BindableView flagDownFee;
    public BindableView duration;
    public BindableView distance;
    public BindableView service;
    public ProgressIndicator extraInfoContainer;
    public BindableView extraInfo;
    public ProgressIndicator tipsContainer;
    public BindableView tips;
    public TextBinding extraCost;
    public BindableView fixedCostText;
    public TextBinding confirmButton;
    public TextBinding paidByCashButton;
    public TextBinding paidByTerminalButton;
    public TextBinding cancelButton;
    /**
     * Compared with the requested visibility in detailsContainer.setVisible, so an expand or
     * collapse animation is only posted when the state would actually change.
     */
    public boolean detailsExpanded;
    public BindableView statusWait;
    /**
     * True between onStart and onStop.
     */
    public boolean started;
    public BindableView statusError;
    public TextBinding tripCost;
    /**
     * One animator is shared by statusWait.setVisible and the lifecycle methods. Its visible and
     * running flags are set independently, and update() is called after each change so the
     * animator can react to the combined state.
     */
    public final WaitingAnimator waitingAnimation = new WaitingAnimator();
    public GenericBinding<PaymentMethod> paymentMethodIcon;
    public BindableView paymentInfoText;
    public ProgressIndicator progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, or every lookup would return
        // null.
        ActivityUtils.setContentView(this, R.layout.driver_payment);
        ActivityInitializer.init(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_header_back_arrow_white));

        toolbarTitle = new ValueBinding<>(toolbar.findViewById(R.id.toolbar_title));

        paymentInfoText = new ValueBinding<>(this, R.id.driver_payment_info_text);

        ImageView paymentIconView = findViewById(R.id.driver_payment_info_icon);
        // This binding only displays a value: setListener and setEnabled do nothing, and only
        // setValue and setVisible affect the icon view.
        paymentMethodIcon = new GenericBinding<PaymentMethod>() {
            @Override
            public void setValue(PaymentMethod paymentMethod) {
                if (paymentMethod != null) {
                    int imageRes;
                    // Ordinal 0 shows ic_card and ordinal 1 shows ic_money. Any other ordinal
                    // returns early, and a null value is ignored, so in both cases the previously
                    // shown icon stays in place.
                    switch (paymentMethod.ordinal()) {
                        case 0:
                            imageRes = R.drawable.ic_card;
                            break;
                        case 1:
                            imageRes = R.drawable.ic_money;
                            break;
                        default:
                            return;
                    }
                    paymentIconView.setImageResource(imageRes);
                    // mutate() gives this view its own drawable state, so applying the tint does
                    // not recolour other users of the same drawable resource.
                    Drawable drawable = DrawableCompat.wrap(paymentIconView.getDrawable().mutate());
                    DrawableCompat.setTint(drawable, ContextCompat.getColor(paymentIconView.getContext(), R.color.primary_color));
                }
            }

            @Override
            public void setListener(Consumer<PaymentMethod> callback) {

            }

            @Override
            public void setEnabled(boolean value) {

            }

            @Override
            public void setVisible(boolean value) {
                ViewUtils.setVisible(paymentIconView, value);
            }
        };

        progressBar = new ProgressBinding<>(this, R.id.toolbarProgressBar);

        totalText = new ValueBinding<>(this, R.id.driver_payment_total_text);
        tripCost = new ClickableBinding<>(this, R.id.driver_payment_trip_cost);
        discount = new ValueBinding<>(this, R.id.driver_payment_discount);


        final ImageView showDetailsArrow = findViewById(R.id.driver_payment_show_details_arrow);
        // Read once and shared by the container's duration setup and every DetailsAnimator posted
        // later, so the expand and collapse animations run for the same length.
        final int expandDuration = getResources().getInteger(R.integer.expand_animation_duration);
        // setValue treats null as false and calls updateView only when checked really changes. For
        // example, setValue(true) while checked is false sets checked to true and plays
        // flip_down_up_counter_clockwise once; a second setValue(true) plays nothing.
        showDetailsButton = new ToggleBinding<View>(this, R.id.driver_payment_show_details_button) {
            @Override
            public void updateView() {
                // the arrow flips down when collapsed and back up when expanded
                boolean collapsed = !checked;
                showDetailsArrow.startAnimation(AnimationUtils.loadAnimation(showDetailsArrow.getContext(),
                        collapsed ? R.anim.flip_up_down_clockwise : R.anim.flip_down_up_counter_clockwise));
            }

            @Override
            public void setVisible(boolean value) {
                // INVISIBLE rather than GONE keeps the button's space in the layout, so hiding it
                // does not shift the neighbouring views.
                view.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void setListener(Consumer<Boolean> callback) {
                onToggle = callback;
                // The click listener goes on the arrow image, not on the button view, and the
                // presenter's callback is kept in onToggle for this binding's own toggle handling.
                showDetailsArrow.setOnClickListener(new ClickListenerAdapter(new TrafficToggleAction(this)));
            }

            @Override
            public void setValue(Boolean value) {
                if (value == null) {
                    value = Boolean.FALSE;
                }
                if (checked != value) {
                    checked = value;
                    updateView();
                }
            }
        };
        View detailsContainerView = findViewById(R.id.driver_payment_details_container);
        ViewAnimations.applyDuration(detailsContainerView, expandDuration);
        // setVisible does not change visibility directly. When the requested value differs from
        // detailsExpanded, it posts a DetailsAnimator to the view's message queue, so the
        // animation starts on a later UI pass rather than inside the call.
        detailsContainer = new ProgressBinding<View>(detailsContainerView) {
            @Override
            public void setVisible(final boolean value) {
                if (value != detailsExpanded) {
                    view.post(new DetailsAnimator(this, value, expandDuration));
                }
            }
        };

        flagDownFee = new ValueBinding<>(this, R.id.driver_payment_flag_down_fee);
        duration = new ValueBinding<>(this, R.id.driver_payment_duration);
        distance = new ValueBinding<>(this, R.id.driver_payment_distance);
        service = new ValueBinding<>(this, R.id.driver_payment_service);

        extraInfoContainer = new ProgressBinding<>(this, R.id.driver_payment_extra_info_container);
        extraInfo = new ValueBinding<>(this, R.id.driver_payment_extra_info);

        tipsContainer = new ProgressBinding<>(this, R.id.driver_payment_tips_container);
        tips = new ValueBinding<>(this, R.id.driver_payment_tips);


        extraCost = new ClickableBinding<>(this, R.id.driver_payment_extra);


        final View fixedCostContainer = findViewById(R.id.driver_payment_fixed_cost_text_container);
        // Hiding the text also sets its surrounding container to GONE, so no empty row is left
        // where the fixed cost would be.
        fixedCostText = new ValueBinding<TextView>(this, R.id.driver_payment_fixed_cost_text) {
            @Override
            public void setVisible(boolean value) {
                ViewUtils.setVisible(view, value);
                fixedCostContainer.setVisibility(value ? View.VISIBLE : View.GONE);
            }
        };


        confirmButton = new ClickableBinding<>(this, R.id.driver_payment_confirm_button);
        paidByCashButton = new ClickableBinding<>(this, R.id.driver_payment_paid_by_cash_button);
        paidByTerminalButton = new ClickableBinding<>(this, R.id.driver_payment_paid_by_terminal_button);
        cancelButton = new ClickableBinding<>(this, R.id.toolbar_cancel);

        statusError = new ValueBinding<>(this, R.id.driver_payment_status_error);

        waitingAnimation.firstColor = ContextCompat.getColor(this, R.color.driver_payment_waiting_first_color);
        waitingAnimation.secondColor = ContextCompat.getColor(this, R.color.driver_payment_waiting_second_color);
        // This is the same view that statusWait wraps below, so the binding and the animator act
        // on one TextView.
        waitingAnimation.waitView = findViewById(R.id.driver_payment_status_wait);

        // Showing or hiding the wait text also flips the animator's visible flag and refreshes it,
        // so the colour animation follows the text's visibility.
        statusWait = new ValueBinding<TextView>(this, R.id.driver_payment_status_wait) {
            @Override
            public void setVisible(boolean value) {
                ViewUtils.setVisible(view, value);
                if (value) {
                    waitingAnimation.visible = true;
                    waitingAnimation.update();
                } else {
                    waitingAnimation.visible = false;
                    waitingAnimation.update();
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animator is stopped first, and then its reference to the view is dropped, so nothing
        // is left pointing at the destroyed view.
        waitingAnimation.running = false;
        waitingAnimation.update();
        waitingAnimation.waitView = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks the activity as started and resumes the wait animation. onStop undoes both steps
        // in the same order.
        started = true;
        waitingAnimation.running = true;
        waitingAnimation.update();
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
        waitingAnimation.running = false;
        waitingAnimation.update();
    }

    @Override
    public MainScreen.Config createPresenter() {
        // Passes this activity in two argument positions together with the view model from
        // BaseActivity.
        return new DriverPaymentPresenter(this, this, getViewModel());
    }

    @Override
    public void showMessage(String message) {
        // Shows the message as a short toast. Nothing is queued or deduplicated here.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * This and every getter below return the bindings built in onCreate. They return null if they
     * are called before onCreate has run.
     */
    @Override
    public BindableView getDistance() {
        return distance;
    }

    @Override
    public BindableView getFlagDownFee() {
        return flagDownFee;
    }

    @Override
    public BindableView getDuration() {
        return duration;
    }

    @Override
    public ProgressIndicator getExtraInfoContainer() {
        return extraInfoContainer;
    }

    @Override
    public BindableView getExtraInfo() {
        return extraInfo;
    }

    @Override
    public TextBinding getPaidByCashButton() {
        return paidByCashButton;
    }

    @Override
    public TextBinding getConfirmButton() {
        return confirmButton;
    }

    @Override
    public TextBinding getCancelButton() {
        return cancelButton;
    }

    @Override
    public GenericBinding<PaymentMethod> getPaymentMethodIcon() {
        return paymentMethodIcon;
    }

    @Override
    public BindableView getDiscount() {
        return discount;
    }

    @Override
    public BindableView getPaymentInfoText() {
        return paymentInfoText;
    }

    @Override
    public ProgressIndicator getProgressBar() {
        return progressBar;
    }

    @Override
    public ProgressIndicator getTipsContainer() {
        return tipsContainer;
    }

    @Override
    public TextBinding getPaidByTerminalButton() {
        return paidByTerminalButton;
    }

    @Override
    public BindableView getToolbarTitle() {
        return toolbarTitle;
    }

    @Override
    public BindableView getTotalText() {
        return totalText;
    }

    @Override
    public VisibilityToggle getShowDetailsButton() {
        return showDetailsButton;
    }

    @Override
    public TextBinding getExtraCost() {
        return extraCost;
    }

    @Override
    public ProgressIndicator getDetailsContainer() {
        return detailsContainer;
    }

    @Override
    public BindableView getStatusWait() {
        return statusWait;
    }

    @Override
    public BindableView getFixedCostText() {
        return fixedCostText;
    }

    @Override
    public BindableView getStatusError() {
        return statusError;
    }

    @Override
    public TextBinding getTripCost() {
        return tripCost;
    }

    @Override
    public BindableView getTips() {
        return tips;
    }

    @Override
    public BindableView getService() {
        return service;
    }
}
