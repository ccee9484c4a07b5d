/*
 * A click on the view it is set on turns the given switch off; setChecked fires the switch's
 * change listener only when the value actually changes.
 */
package base.kit.app.view.main;

import android.view.View;
import android.widget.CompoundButton;

/** The "off" label: turns the switch off. */
public class SwitchOffClickListener implements View.OnClickListener {
    private final CompoundButton switchView;

    public SwitchOffClickListener(CompoundButton switchView) {
        this.switchView = switchView;
    }

    @Override
    public void onClick(View v) {
        switchView.setChecked(false);
    }
}
