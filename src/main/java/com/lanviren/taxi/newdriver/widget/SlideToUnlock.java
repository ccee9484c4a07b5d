package com.lanviren.taxi.newdriver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/** A bar that the driver slides across: a slide from its start to its end fires its click; a tap does not. */
public class SlideToUnlock extends AppCompatTextView {
    private float downX;

    public SlideToUnlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setTextOn(String text) {
        setText(text);
    }

    public void setColorOn(int color) {
        setBackgroundColor(color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downX = event.getX();
        else if (event.getActionMasked() == MotionEvent.ACTION_UP && isEnabled()
                && downX < getWidth() / 4f && event.getX() > getWidth() * 3 / 4f) performClick();
        return true;
    }
}
