/*
 * When run, stores the requested expand flag on the DriverPaymentActivity that owns the bound
 * view, then shows or hides that view through VisibilityHelper.
 */
package a.f.e.j.g;

import a.f.c.a.f1.ProgressBinding;

import android.view.View;

import com.lanviren.taxi.newdriver.view.DriverPaymentActivity;

import app.core.driver.common.view.VisibilityHelper;

/** Expands or collapses the payment details, animated, and records which it did on the screen. */
public class DetailsAnimator implements Runnable {
    private final ProgressBinding<View> binding;
    private final boolean expand;
    private final long duration;

    public DetailsAnimator(ProgressBinding<View> binding, boolean expand, long duration) {
        this.binding = binding;
        this.expand = expand;
        this.duration = duration;
    }

    @Override
    public void run() {
        ((DriverPaymentActivity) binding.view.getContext()).detailsExpanded = expand;
        // started is passed as true, so a hidden view fades in over duration from alpha 0, while
        // hiding sets GONE at once.
        VisibilityHelper.setVisibleAnimated(binding.view, expand, true, duration);
    }
}
