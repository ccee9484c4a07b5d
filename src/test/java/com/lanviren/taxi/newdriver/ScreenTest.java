/*
 * Gives each screen test the shared state and ways to read, tap and wait on the screen held in a,
 * which subclasses set. Taps go through performClick and then idle(0), so the work a click posts
 * runs before the next assert.
 */
package com.lanviren.taxi.newdriver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import a.f.e.h.g.DriverMainState;

import pe.supertaxi.peru.solicitar.conductor.R;

/** What the screen tests share: the app's one state, the screen under test (a), and reading and tapping it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest<A extends Activity> {
    /**
     * Read from the application when the test object is made, so the test and every screen it
     * opens share this one state object.
     */
    protected final DriverMainState state = ((DriverApplication) RuntimeEnvironment.getApplication()).state;
    protected A a;

    protected void assertText(String expected, int id) {
        assertEquals(expected, ((TextView) a.findViewById(id)).getText().toString());
    }

    protected boolean shown(int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected void click(int id) {
        a.findViewById(id).performClick();
        idle(0);
    }

    /** The Intent that a click on the view started. */
    protected Intent opened(int id) {
        click(id);
        return shadowOf(a).getNextStartedActivity();
    }

    protected Intent assertOpened(Class<?> screen) {
        // The Intent is taken out of Robolectric's record, so a second call does not see it again.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    protected int image(int id) {
        // getCreatedFromResId gives the drawable resource the image was loaded from, which the
        // tests compare with R.drawable ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    protected static void idle(long millis) {
        // Moves the paused main looper's clock forward by millis and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the toolbar's navigation icon. */
    protected static void clickNavigationIcon(Activity activity) {
        ViewGroup bar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Clicks each ImageButton child, not only the first; the navigation icon is such a
            // child of the toolbar.
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        idle(0);
    }
}
