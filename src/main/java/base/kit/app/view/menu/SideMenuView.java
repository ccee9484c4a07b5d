/*
 * Builds the side menu inside the activity's drawer. It looks up the drawer and its menu
 * container, fills the container from the side_menu layout and makes the toolbar's navigation icon
 * open the drawer. A tap on the profile entry closes the drawer and then calls the main screen
 * listener.
 */
package base.kit.app.view.menu;

import a.f.a.b.t.MainScreen;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import base.kit.api.ui.screen.SideMenuScreen;
import base.kit.app.view.contract.driver.DriverMainView;

import pe.supertaxi.peru.solicitar.conductor.R;

/** The side menu drawer; the toolbar's menu icon opens it. */
public class SideMenuView implements SideMenuScreen {
    private final DrawerLayout drawer;
    private final View menu;

    public SideMenuView(Activity activity, DriverMainView view, MainScreen.Listener listener) {
        drawer = activity.findViewById(R.id.drawer_layout);
        menu = activity.findViewById(R.id.side_menu_drawer);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> open());
        // Inflation must come before the lookup below, because the profile entry lives in the
        // inflated layout.
        LayoutInflater.from(activity).inflate(R.layout.side_menu, (ViewGroup) menu, true);
        menu.findViewById(R.id.side_menu_profile).setOnClickListener(v -> {
            drawer.closeDrawer(menu);
            listener.onProfileClick();
        });
    }

    @Override
    public void open() {
        // The false argument opens the drawer at once, without animation.
        drawer.openDrawer(menu, false);
    }
}
