/*
 * Draws from two values, max and progress. setProgress clamps to 0..max and uses postInvalidate,
 * so it may be called off the main thread, while setMax refuses values below 1 and uses
 * invalidate.
 */
package com.seltato.jysx.uis.activitys.chat.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round record button's progress ring: a grey disc with a green arc of progress / max.
 */
public class RoundProgressVideoBar extends View {

    private int max = 100;
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RoundProgressVideoBar(Context context) {
        this(context, null);
    }

    public RoundProgressVideoBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressVideoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public synchronized void setMax(int max) {
        // A max of 0 or less becomes 1, so onDraw never divides by zero.
        this.max = max > 0 ? max : 1;
        invalidate();
    }

    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is a twelfth of the width. A 120 px view gives a 10 px stroke, and the oval is
        // inset by half that so the stroke stays inside the disc of radius 60.
        float stroke = getWidth() / 12f;
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#1AAD19"));
        oval.set(getWidth() / 2f - r + stroke / 2, getHeight() / 2f - r + stroke / 2,
                getWidth() / 2f + r - stroke / 2, getHeight() / 2f + r - stroke / 2);
        // Starting at -90 degrees puts the arc's origin at 12 o'clock, sweeping clockwise.
        // Progress 25 of 100 draws 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
