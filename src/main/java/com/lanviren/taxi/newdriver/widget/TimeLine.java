/*
 * Draws a horizontal line covering the 24 hours after the current time. A grey line runs the full
 * width, with a dot and the time_line_now text at its left end, and a colored segment runs from
 * the left end to the pickup's place and ends in a dot. Each draw reads the clock and asks for
 * another draw a minute later, so the colored segment shrinks as the pickup time nears.
 */
package com.lanviren.taxi.newdriver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import pe.supertaxi.peru.solicitar.conductor.R;

/**
 * A line over the next day from now (its left end, marked "Now" below) with the pickup marked on it;
 * redrawn each minute while shown.
 */
public class TimeLine extends View {
    /**
     * One day in milliseconds, 86 400 000.
     */
    public static final long SPAN = 24 * 60 * 60 * 1000L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long pickupTime;

    public TimeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setPickupTime(long pickupTime) {
        this.pickupTime = pickupTime;
        invalidate();
    }

    public long getPickupTime() {
        return pickupTime;
    }

    /** Where the pickup falls between now (0) and a day from now (1). */
    private float getPickupFraction(long now) {
        // Clamped to [0, 1], so a pickup already past sits at the left end and one more than a day
        // away sits at the right; e.g. twelve hours ahead gives 0.5.
        return Math.max(0f, Math.min(1f, (pickupTime - now) / (float) SPAN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = System.currentTimeMillis();
        float r = paint.getStrokeWidth() * 3;
        float y = getHeight() / 2f;
        // Both ends are inset by the dot radius so the end dots are not cut off at the view's
        // edges.
        float left = r;
        float right = getWidth() - r;
        float x = left + (right - left) * getPickupFraction(now);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.scheduled_gray));
        canvas.drawLine(left, y, right, y, paint);
        canvas.drawCircle(left, y, r, paint);
        canvas.drawText(getContext().getString(R.string.time_line_now), left, y + r + paint.getTextSize(), paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.primary_color));
        canvas.drawLine(left, y, x, y, paint);
        canvas.drawCircle(x, y, r, paint);
        // Asking for the next redraw from inside onDraw keeps the line moving once a minute for as
        // long as the view goes on being drawn.
        postInvalidateDelayed(60 * 1000L);
    }
}
