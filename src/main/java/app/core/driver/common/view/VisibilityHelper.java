package app.core.driver.common.view;

import android.view.View;

public final class VisibilityHelper {
    private VisibilityHelper() {
    }

    /** Shows or hides the view, fading it while the screen is started. */
    public static void setVisibleAnimated(View view, boolean visible, boolean started, long duration) {
        view.animate().cancel();
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (started && visible) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(duration).start();
        } else {
            view.setAlpha(1f);
        }
    }
}
