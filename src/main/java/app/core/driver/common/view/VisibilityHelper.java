package app.core.driver.common.view;

import android.view.View;

public final class VisibilityHelper {
    private VisibilityHelper() {
    }

    /** Shows or hides the view, fading a hidden one in while the screen is started. */
    public static void setVisibleAnimated(View view, boolean visible, boolean started, long duration) {
        boolean fade = started && visible && view.getVisibility() != View.VISIBLE;
        view.animate().cancel();
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (fade) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(duration).start();
        } else {
            view.setAlpha(1f);
        }
    }
}
