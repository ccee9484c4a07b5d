package base.kit.app.view.main;

import android.app.Activity;

import app.core.platform.ui.binding.FloatingButtonBinding;
import base.kit.app.view.contract.driver.DriverMainView;

/** A radius plus or minus button for devices before API 21. */
public class RadiusStepperButton extends FloatingButtonBinding<Object> {
    public RadiusStepperButton(Activity activity, DriverMainView view, int id) {
        super(activity, id);
    }
}
