/*
 * Shows its drawable as an ordinary image view does, and when it has none draws a grey disc with
 * up to two capital initials taken from the name given to setName.
 */
package com.lanviren.taxi.driver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A person's photo, or the initials of the name in a circle when there is no photo. */
public class UserAvatarView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String initials = "";

    public UserAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setName(String name) {
        StringBuilder letters = new StringBuilder();
        // Trims, then splits on runs of whitespace; a null or blank name leaves no initials, and
        // only the first two words count, so "ab cd ef" gives "AC".
        for (String word : (name == null ? "" : name.trim()).split("\\s+")) {
            if (!word.isEmpty() && letters.length() < 2) letters.append(Character.toUpperCase(word.charAt(0)));
        }
        initials = letters.toString();
        invalidate();
    }

    public String getInitials() {
        return initials;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            super.onDraw(canvas);
            return;
        }
        // The disc fills the shorter side; the text is 0.8 of the radius high and its baseline
        // sits 0.3 radius below the center, so the letters land roughly in the middle.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(0xFF9E9E9E);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(r * 0.8f);
        canvas.drawText(initials, getWidth() / 2f, getHeight() / 2f + r * 0.3f, paint);
    }
}
