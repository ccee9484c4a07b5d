/*
 * Animation listener that ignores the start and repeat callbacks and runs the given action each
 * time an animation ends.
 */
package app.core.driver.common.view;

import android.view.animation.Animation;

/** Runs an action when an animation ends. */
public class AnimationEndListener implements Animation.AnimationListener {
    private final Runnable onEnd;

    public AnimationEndListener(Runnable onEnd) {
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A null action fails here rather than in the constructor.
        onEnd.run();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
