package app.core.platform.ui.binding;

import a.f.c.a.f1.ValueBinding;

import android.app.Activity;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import app.core.base.ui.binding.StatusBinding;

/** A text whose text appearance follows its status. */
public abstract class StyleBinding extends ValueBinding<TextView> implements StatusBinding {
    public StyleBinding(Activity activity, int id) {
        super(activity, id);
    }

    /** The text appearance for the status, or 0 to keep the current one. */
    public abstract int getTextStyle(Status status);

    @Override
    public void setStatus(Status status) {
        int style = getTextStyle(status);
        if (style != 0) TextViewCompat.setTextAppearance(view, style);
    }
}
