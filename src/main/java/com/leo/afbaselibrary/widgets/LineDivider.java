package com.leo.afbaselibrary.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1px line under each list row. isShown() is asked at layout and draw time, so a screen may
 * turn the line off after the list is set up.
 */
public abstract class LineDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    public LineDivider() {
        paint.setColor(0xFFE5E5E5);
    }

    protected abstract boolean isShown();

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isShown() ? 1 : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!isShown()) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, paint);
        }
    }
}
