/*
 * Tests the driver profile screen, reached the way a user reaches it: the profile entry in the
 * main screen's side menu starts it, and each test builds it from the Intent that entry started.
 * The tests fill the shared state before opening, so the first binding shows those values, and
 * then call changed() to check that a button follows a new value.
 */
package com.lanviren.taxi.newdriver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static pe.supertaxi.peru.solicitar.conductor.R.id.*;

import android.content.Intent;
import android.os.Looper;

import com.lanviren.taxi.newdriver.view.*;

import org.junit.Test;
import org.robolectric.*;

public class ProfileScreenTest extends ScreenTest<DriverProfileActivity<?, ?>> {
    private void openFromSideMenu() {
        DriverMainActivity main = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        main.findViewById(side_menu_profile).performClick();
        // Runs the tasks that the click posted on the main looper, so the Intent is read only
        // after they have run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DriverProfileActivity.class.getName(), next.getComponent().getClassName());
        a = Robolectric.buildActivity(DriverProfileActivity.class, next).setup().get();
    }

    @Test
    public void sideMenuOpensProfileAndCloseIconReturns() {
        openFromSideMenu();
        clickNavigationIcon(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void buttonsShowTheDriversEntries() {
        state.profileInfo = "Luis Soto"; state.car = "Toyota Yaris ABC-123"; state.workProfile = "Taxi, Lima";
        openFromSideMenu();
        assertText("Profile info: Luis Soto", profile_info_button_text);
        assertText("Car: Toyota Yaris ABC-123", profile_car_button_text);
        assertText("Documents: not set", profile_documents_button_text);
        assertText("Work profile: Taxi, Lima", work_profile_button_text);
        state.documents = "4 of 4 valid";
        state.changed();
        assertText("Documents: 4 of 4 valid", profile_documents_button_text);
    }
}
