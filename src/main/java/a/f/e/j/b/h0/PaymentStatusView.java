package a.f.e.j.b.h0;

import a.f.a.b.n0.BindableView;
import a.f.a.b.n0.GenericBinding;
import a.f.a.b.n0.TextBinding;

import app.core.base.ui.binding.PhotoBinding;

/** The payment status screen: the payment's result, the passenger and the driver's rating of the passenger. */
public interface PaymentStatusView {
    /** The payment's status: it went through, the card was declined, or the payment failed. */
    enum Status { SUCCESS, DECLINED, FAILED }

    BindableView getToolbarTitle();

    TextBinding getToolbarButton();

    GenericBinding<Status> getStatusImage();

    BindableView getStatusText();

    BindableView getPassengerName();

    PhotoBinding getPassengerAvatar();

    GenericBinding<Float> getRatingBar();

    TextBinding getRateButton();

    /** Asks for the in-app review; onSkip runs when its flow ends, onFailure when it cannot be shown. */
    Boolean requestReview(Runnable onSkip, Runnable onFailure);
}
