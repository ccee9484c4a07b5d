/*
 * A click on the view it is set on turns the given switch on; setChecked fires the switch's change
 * listener only when the value actually changes.
 */
package base.kit.app.view.main;

import android.view.View;
import android.widget.CompoundButton;

/** The "on" label: turns the switch on. */
public class SwitchOnClickListener implements View.OnClickListener {
    private final CompoundButton switchView;

    public SwitchOnClickListener(CompoundButton switchView) {
        this.switchView = switchView;
    }

    @Override
    public void onClick(View v) {
        switchView.setChecked(true);
    }
}
