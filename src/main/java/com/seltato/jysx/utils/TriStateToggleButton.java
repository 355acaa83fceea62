package com.seltato.jysx.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A switch with three states. A tap turns it on from off or mid and off from on, and tells the
 * listener. setToggleStatus only changes what shows: it never calls the listener, so a screen may
 * set the state from a server reply that the listener itself asked for.
 */
public class TriStateToggleButton extends View {

    public enum ToggleStatus {
        on, mid, off
    }

    public interface OnToggleChanged {
        /**
         * booleanState is true only for on; intState is 0 for off, 1 for mid and 2 for on.
         */
        void onToggle(ToggleStatus status, boolean booleanState, int intState);
    }

    private ToggleStatus status = ToggleStatus.off;
    private OnToggleChanged listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public TriStateToggleButton(Context context) {
        this(context, null);
    }

    public TriStateToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriStateToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                status = status == ToggleStatus.on ? ToggleStatus.off : ToggleStatus.on;
                invalidate();
                if (listener != null) {
                    listener.onToggle(status, status == ToggleStatus.on, status.ordinal() == 0 ? 2 : status.ordinal() == 1 ? 1 : 0);
                }
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    public void setToggleStatus(ToggleStatus status) {
        this.status = status;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(status == ToggleStatus.on ? Color.parseColor("#4CD964") : status == ToggleStatus.mid ? Color.parseColor("#A5DDB0") : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(rect, r, r, paint);
        float cx = status == ToggleStatus.on ? w - r : status == ToggleStatus.mid ? w / 2 : r;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, r, r - 2, paint);
    }
}
