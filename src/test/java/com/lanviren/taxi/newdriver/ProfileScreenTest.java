package com.lanviren.taxi.newdriver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import a.f.e.h.g.DriverMainState;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanviren.taxi.newdriver.view.DriverMainActivity;
import com.lanviren.taxi.newdriver.view.DriverProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pe.supertaxi.peru.solicitar.conductor.R;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreenTest {
    private final DriverMainState state = ((DriverApplication) RuntimeEnvironment.getApplication()).state;

    private DriverProfileActivity<?, ?> openFromSideMenu() {
        DriverMainActivity main = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        main.findViewById(R.id.side_menu_profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DriverProfileActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DriverProfileActivity.class, next).setup().get();
    }

    @Test
    public void sideMenuOpensProfileAndCloseIconReturns() {
        DriverProfileActivity<?, ?> profile = openFromSideMenu();
        ScheduledJobScreenTest.clickBackArrow(profile);
        assertTrue(profile.isFinishing());
    }

    private static String text(DriverProfileActivity<?, ?> profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void buttonsShowTheDriversEntries() {
        state.profileInfo = "Luis Soto";
        state.car = "Toyota Yaris ABC-123";
        state.workProfile = "Taxi, Lima";
        DriverProfileActivity<?, ?> profile = openFromSideMenu();
        assertEquals("Profile info: Luis Soto", text(profile, R.id.profile_info_button_text));
        assertEquals("Car: Toyota Yaris ABC-123", text(profile, R.id.profile_car_button_text));
        assertEquals("Documents: not set", text(profile, R.id.profile_documents_button_text));
        assertEquals("Work profile: Taxi, Lima", text(profile, R.id.work_profile_button_text));
        state.documents = "4 of 4 valid";
        state.changed();
        assertEquals("Documents: 4 of 4 valid", text(profile, R.id.profile_documents_button_text));
    }
}
