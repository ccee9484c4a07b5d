/*
 * Binds a TimeLine, found by id in the activity, to the TimeLineBinding interface: the pickup time
 * goes straight to the view, which redraws itself, and visibility goes through ViewUtils.
 */
package lib.common.client.driver.binding;

import a.e.a.ViewUtils;

import android.app.Activity;

import com.lanviren.taxi.newdriver.widget.TimeLine;

import lib.common.model.presentation.view.TimeLineBinding;

/** Shows a pickup time on a TimeLine view. */
public class ViewBinding<T extends TimeLine> implements TimeLineBinding {
    public final T view;

    public ViewBinding(Activity activity, int id) {
        // Looked up once in the constructor, so the activity's layout must already be set when
        // this binding is created.
        view = activity.findViewById(id);
    }

    @Override
    public void setPickupTime(long pickupTime) {
        view.setPickupTime(pickupTime);
    }

    @Override
    public void setVisible(boolean visible) {
        ViewUtils.setVisible(view, visible);
    }
}
