/*
 * Presenter for the profile screen: each show() hides the progress bar and toolbar button and
 * writes one label per profile entry into the screen's four buttons.
 */
package a.f.e.j.b.b0;

import a.f.a.b.n0.TextBinding;
import a.f.a.b.t.Actor;
import a.f.a.b.t.ChildManager;
import a.f.a.b.t.MainScreen;

import com.lanviren.taxi.newdriver.view.DriverProfileActivity;

import pe.supertaxi.peru.solicitar.conductor.R;

/** Shows the driver's profile entries on the four buttons, which have no target in this app. */
public class UserProfilePresenter<A extends Actor, C extends ChildManager> implements MainScreen.Config {
    private final DriverProfileActivity<A, C> view;
    private final C entries;

    public UserProfilePresenter(DriverProfileActivity<A, C> view) {
        this.view = view;
        // The view model doubles as the source of the four entries.
        entries = view.getViewModel();
    }

    @Override
    public void show() {
        view.progressBar.setVisible(false);
        view.toolbarButton.setVisible(false);
        showEntry(view.profileInfoButton, R.string.profile_info, entries.getProfileInfo());
        showEntry(view.carButton, R.string.profile_car, entries.getCar());
        showEntry(view.documentsButton, R.string.profile_documents, entries.getDocuments());
        showEntry(view.workProfileButton, R.string.profile_work_profile, entries.getWorkProfile());
    }

    private void showEntry(TextBinding button, int label, String entry) {
        // Each label string takes the entry as its argument, or the not-set string when the entry
        // is null; e.g. a null car gives profile_car filled with profile_not_set.
        button.setValue(view.getString(label, entry != null ? entry : view.getString(R.string.profile_not_set)));
    }
}
