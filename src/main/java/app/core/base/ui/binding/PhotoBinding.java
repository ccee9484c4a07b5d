package app.core.base.ui.binding;

import android.graphics.Bitmap;

/** A person's photo, or the initials of the name when there is no photo. */
public interface PhotoBinding {
    void setPhoto(Bitmap photo, String name);

    void setVisible(boolean visible);
}
