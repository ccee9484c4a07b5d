package a.e.a;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** Shows the view, or makes it GONE. */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
