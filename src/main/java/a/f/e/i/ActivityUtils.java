/*
 * Helpers that put a screen's layout inside a shared frame and show a short message or an OK-only
 * alert.
 */
package a.f.e.i;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import pe.supertaxi.peru.solicitar.conductor.R;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Inflates the frame layout and the screen's layout into its content_frame. */
    public static View inflateWithFrame(LayoutInflater inflater, int frameLayout, int layout) {
        // No parent is given, so the frame's own root layout attributes are not applied.
        View frame = inflater.inflate(frameLayout, null);
        // The frame needs a ViewGroup with id content_frame; with attachToRoot true the call
        // returns that container, so frame is returned instead.
        inflater.inflate(layout, (ViewGroup) frame.findViewById(R.id.content_frame), true);
        return frame;
    }

    /** Sets the screen's layout under the shared toolbar frame. */
    public static void setContentView(Activity activity, int layout) {
        activity.setContentView(inflateWithFrame(activity.getLayoutInflater(), R.layout.activity_toolbar_frame, layout));
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showAlert(Context context, String message) {
        // A null listener still dismisses the dialog when OK is tapped.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
