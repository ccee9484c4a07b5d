package a.f.e.a.f;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public final class ViewAnimations {
    private ViewAnimations() {
    }

    /** Animates the children of a view group that show, hide or move, over the given duration. */
    public static void applyDuration(View view, long duration) {
        if (view instanceof ViewGroup) {
            LayoutTransition transition = new LayoutTransition();
            transition.setDuration(duration);
            ((ViewGroup) view).setLayoutTransition(transition);
        }
    }
}
