/*
 * Builds a profile menu screen that is generic over the actor and child manager types. onCreate
 * inflates user_profile and wraps the toolbar progress bar, the right toolbar button and four menu
 * rows in bindings, and createPresenter builds a UserProfilePresenter from this activity. Each row
 * binding is clickable on the whole row but overrides setValue, so the label is written into a
 * separate TextView inside the row.
 */
package com.lanviren.taxi.newdriver.view;

import a.f.a.b.n0.ProgressIndicator;
import a.f.a.b.n0.TextBinding;
import a.f.a.b.t.ChildManager;
import a.f.a.b.t.Actor;
import a.f.a.b.t.MainScreen;
import a.f.c.a.f1.ClickableBinding;
import a.f.c.a.f1.ProgressBinding;
import a.f.e.a.e.BaseActivity;
import a.f.e.a.f.ActivityInitializer;
import a.f.e.i.ActivityUtils;
import a.f.e.j.b.b0.UserProfilePresenter;
import a.f.e.j.b.b0.UserProfileView;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import pe.supertaxi.peru.solicitar.conductor.R;

public class DriverProfileActivity<TActor extends Actor, TChildManager extends ChildManager>
        extends BaseActivity<TActor, TChildManager, MainScreen.Config>
        implements UserProfileView {

    public TextBinding toolbarButton;
    public ProgressIndicator progressBar;
    public TextBinding profileInfoButton;
    public TextBinding carButton;
    public TextBinding documentsButton;
    public TextBinding workProfileButton;

    @Override
    public MainScreen.Config createPresenter() {
        return new UserProfilePresenter<>(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtils.setContentView(this, R.layout.user_profile);
        ActivityInitializer.init(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Uses a close icon rather than a back arrow, and enables home-as-up on the action bar
        // when there is one.
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_header_close_white));

        progressBar = new ProgressBinding<>(this, R.id.toolbarProgressBar);

        toolbarButton = new ClickableBinding<>(this, R.id.toolbar_button_right);

        // These inner label views are looked up once and captured by the anonymous bindings below,
        // which is why they are final.
        final TextView profileInfoText = findViewById(R.id.profile_info_button_text);
        final TextView carText = findViewById(R.id.profile_car_button_text);
        final TextView workProfileText = findViewById(R.id.work_profile_button_text);
        final TextView documentsText = findViewById(R.id.profile_documents_button_text);

        // setValue writes to the inner label rather than to the row view, so setting the text does
        // not replace the row's layout; clicks still come from the row itself.
        profileInfoButton = new ClickableBinding<TextView>(this, R.id.profile_info_button) {
            @Override
            public void setValue(String value) {
                profileInfoText.setText(value);
            }
        };
        carButton = new ClickableBinding<TextView>(this, R.id.profile_car_button) {
            @Override
            public void setValue(String value) {
                carText.setText(value);
            }
        };
        workProfileButton = new ClickableBinding<TextView>(this, R.id.work_profile_button) {
            @Override
            public void setValue(String value) {
                workProfileText.setText(value);
            }
        };
        documentsButton = new ClickableBinding<TextView>(this, R.id.profile_documents_button) {
            @Override
            public void setValue(String value) {
                documentsText.setText(value);
            }
        };
    }
}
