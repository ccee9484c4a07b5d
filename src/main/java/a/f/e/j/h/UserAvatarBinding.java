package a.f.e.j.h;

import a.e.a.ViewUtils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.lanviren.taxi.driver.widget.UserAvatarView;

import app.core.base.ui.binding.PhotoBinding;

/** Shows a person on a UserAvatarView. */
public class UserAvatarBinding implements PhotoBinding {
    public final UserAvatarView view;

    public UserAvatarBinding(UserAvatarView view) {
        this.view = view;
    }

    @Override
    public void setPhoto(Bitmap photo, String name) {
        // a null photo leaves no drawable, so the view draws the initials
        view.setImageDrawable(photo == null ? null : new BitmapDrawable(view.getResources(), photo));
        view.setName(name);
    }

    @Override
    public void setVisible(boolean visible) {
        ViewUtils.setVisible(view, visible);
    }
}
