/*
 * Draws the wrapped icon over the full bounds and, when text is set, a red circle at the top-right
 * corner with the text centred in white. Intrinsic size, alpha and colour filter are delegated to
 * the icon. text is a public field, so a change appears on the next draw.
 */
package base.kit.app.common.activity.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** An icon with a red badge holding text at its top right; no badge while text is null or empty. */
public class BadgeDrawable extends Drawable {
    public String text;
    private final Drawable icon;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BadgeDrawable(Drawable icon) {
        this.icon = icon;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        icon.setBounds(bounds);
        icon.draw(canvas);
        if (text == null || text.isEmpty()) return;
        // The radius is a quarter of the height. For 48 px bounds, the radius is 12 and the circle
        // centre is 12 px in from the right and top, with a text size of 16.8.
        float radius = bounds.height() / 4f;
        float x = bounds.right - radius;
        float y = bounds.top + radius;
        paint.setColor(0xFFE53935);
        canvas.drawCircle(x, y, radius, paint);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(radius * 1.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits half a radius below the circle's centre, which roughly centres the
        // text vertically.
        canvas.drawText(text, x, y + radius / 2, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return icon.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return icon.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        icon.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        icon.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the icon and the area around the circle may be
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
