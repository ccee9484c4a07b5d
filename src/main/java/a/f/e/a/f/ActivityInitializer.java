package a.f.e.a.f;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import pe.supertaxi.peru.solicitar.conductor.R;

public final class ActivityInitializer {
    private ActivityInitializer() {
    }

    /** Makes the frame's toolbar the action bar, with no default title; its navigation icon goes back. */
    public static void init(AppCompatActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
    }
}
