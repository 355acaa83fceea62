/*
 * The header sits above the list in a shared FrameLayout, an item decoration pushes the first row
 * down by the header's height, and a scroll listener shifts the header by the list's scroll
 * offset. onSizeChanged keeps that push in step with the header's measured height.
 */
package com.leo.afbaselibrary.uis.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A header view laid over the top of a RecyclerView. attachTo puts the list and the header in one
 * FrameLayout, moves the first row down by the header height and moves the header with the list.
 * Call it after setLayoutManager and before setAdapter.
 */
public class RecyclerViewHeader extends FrameLayout {

    private RecyclerView mRecyclerView;

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public static RecyclerViewHeader fromXml(Context context, @LayoutRes int layoutRes) {
        RecyclerViewHeader header = new RecyclerViewHeader(context);
        LayoutInflater.from(context).inflate(layoutRes, header, true);
        return header;
    }

    public void attachTo(final RecyclerView rv) {
        mRecyclerView = rv;
        ViewGroup parent = (ViewGroup) rv.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(rv);
            ViewGroup.LayoutParams lp = rv.getLayoutParams();
            parent.removeViewAt(index);
            FrameLayout frame = new FrameLayout(rv.getContext());
            // The list keeps a wrap_content height if it had one and otherwise fills the frame;
            // the frame takes the list's old index and params.
            int height = lp != null && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT
                    ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            frame.addView(rv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            if (lp != null) {
                parent.addView(frame, index, lp);
            } else {
                parent.addView(frame, index);
            }
        }
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    // Only adapter position 0 is offset, by the header's height at that moment;
                    // before the header is measured this is 0.
                    outRect.top = getHeight();
                }
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: a list scrolled by 120 px puts the header at -120 px, so it leaves the
                // screen together with the top rows.
                setTranslationY(-recyclerView.computeVerticalScrollOffset());
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // When the height goes from 0 to, say, 180 px on first layout, the decorations are
        // recomputed so row 0 moves down by 180.
        if (mRecyclerView != null && h != oldh) {
            mRecyclerView.invalidateItemDecorations();
        }
    }
}
