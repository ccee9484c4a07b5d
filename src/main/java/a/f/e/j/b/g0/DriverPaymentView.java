/*
 * Bindings of the payment screen that DriverPaymentPresenter drives: it sets listeners once
 * through these getters and writes values through them on every show, so each getter should give a
 * binding over the same view each time.
 */
package a.f.e.j.b.g0;

import a.f.a.b.n0.BindableView;
import a.f.a.b.n0.GenericBinding;
import a.f.a.b.n0.ProgressIndicator;
import a.f.a.b.n0.TextBinding;
import a.f.a.b.n0.VisibilityToggle;

/** The payment screen: the trip's cost breakdown, how the passenger pays and the payment buttons. */
public interface DriverPaymentView {
    /** How the passenger pays. */
    enum PaymentMethod { CARD, MONEY }

    void showMessage(String message);

    BindableView getToolbarTitle();

    BindableView getTotalText();

    TextBinding getTripCost();

    BindableView getDiscount();

    /**
     * Its value is whether the details are open; its listener opens or closes them.
     */
    VisibilityToggle getShowDetailsButton();

    ProgressIndicator getDetailsContainer();

    BindableView getFlagDownFee();

    BindableView getDuration();

    BindableView getDistance();

    BindableView getService();

    ProgressIndicator getExtraInfoContainer();

    BindableView getExtraInfo();

    ProgressIndicator getTipsContainer();

    BindableView getTips();

    TextBinding getExtraCost();

    BindableView getFixedCostText();

    GenericBinding<PaymentMethod> getPaymentMethodIcon();

    BindableView getPaymentInfoText();

    TextBinding getConfirmButton();

    TextBinding getPaidByCashButton();

    TextBinding getPaidByTerminalButton();

    TextBinding getCancelButton();

    BindableView getStatusWait();

    /**
     * Shows the card error text, only when a card charge failed.
     */
    BindableView getStatusError();

    ProgressIndicator getProgressBar();
}
