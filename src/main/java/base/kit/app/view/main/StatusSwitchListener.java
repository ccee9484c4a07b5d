/*
 * Keeps a toggle binding in step with a switch the driver flips, then reports the new value to a
 * callback.
 */
package base.kit.app.view.main;

import android.widget.CompoundButton;

import java.util.function.Consumer;

import a.f.c.a.f1.ToggleBinding;

/** The status switch flipped by the driver: reports the new value. */
public class StatusSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final ToggleBinding<?> toggle;
    private final Consumer<Boolean> onToggle;

    public StatusSwitchListener(ToggleBinding<?> toggle, Consumer<Boolean> onToggle) {
        this.toggle = toggle;
        this.onToggle = onToggle;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Written before the callback runs, so anything the callback reads from toggle.checked is
        // already the new value.
        toggle.checked = checked;
        onToggle.accept(checked);
    }
}
