package base.kit.app.view.main;

import a.f.c.a.f1.ToggleBinding;

/** A toggle's click: reports the flipped value to the toggle's listener. */
public class TrafficToggleAction implements Runnable {
    private final ToggleBinding<?> toggle;

    public TrafficToggleAction(ToggleBinding<?> toggle) {
        this.toggle = toggle;
    }

    @Override
    public void run() {
        if (toggle.onToggle != null) toggle.onToggle.accept(!toggle.checked);
    }
}
