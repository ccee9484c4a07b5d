/*
 * Launches the main screen under Robolectric, prints each visible, non-empty text on it and saves
 * a picture of it as a PNG. The fixed screen size gives the window a real width and height for the
 * bitmap, and native graphics mode makes the drawing produce actual pixels.
 */
package com.lanviren.taxi.newdriver;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanviren.taxi.newdriver.view.DriverMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (mvn -q test -Dtest=Start): launches DriverMainActivity under Robolectric, the app's host
 * here, prints the texts the screen shows and writes target/driver_main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class Start {
    @Test
    public void start() throws Exception {
        DriverMainActivity activity = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("DriverMainActivity shows:");
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist. The stream is closed even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/driver_main.png")) {
            // PNG is lossless, so the quality of 100 has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/driver_main.png");
    }

    private static void print(View view) {
        // isShown is false if this view or any ancestor is not visible, and then its whole subtree
        // is skipped.
        if (!view.isShown()) return;
        // Buttons and other TextView subclasses print too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
