/*
 * Builds one TextView per adapter page inside a horizontal LinearLayout and keeps those tabs in
 * step with the ViewPager through a private PageListener. Page scrolls update currentPosition and
 * currentPositionOffset, which onDraw uses to slide the indicator between two tabs; a page
 * selection restyles the tabs, scrolls the chosen one toward the centre and reports the position.
 * Each pager event is then passed on to the listener set with setOnPageChangeListener, after the
 * strip has handled it. Style setters either restyle the existing tabs or only redraw.
 */
package com.leo.afbaselibrary.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.leo.afbaselibrary.utils.ScreenUtil;

/**
 * A row of tab titles over a ViewPager, with an indicator under the current tab and an underline
 * across the strip. Titles come from the pager adapter's getPageTitle. Style setters may be called
 * before or after setViewPager; setViewPager may be called again for a new adapter.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** ITEM_MATCH: the tabs share the strip's width; ITEM_WRAP: each tab is as wide as its title. */
    public enum TabAddWay {
        ITEM_MATCH, ITEM_WRAP
    }

    public interface OnTabClickListener {
        void onClick(int position);
    }

    /** Told the position of each page that becomes selected. */
    public interface PagerPostion {
        void setpostion(int postion);
    }

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One listener instance is kept, so setViewPager can remove it from an earlier pager by
     * identity.
     */
    private final PageListener pageListener = new PageListener();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private OnTabClickListener tabClickListener;
    private PagerPostion pagerPostion;

    /**
     * currentPosition and currentPositionOffset follow the pager's scroll for the indicator, while
     * selectedPosition is the settled page that gets the selected style; during a swipe they
     * differ.
     */
    private int currentPosition;
    private float currentPositionOffset;
    private int selectedPosition;

    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF333333;
    private int textSize = ScreenUtil.sp2px(14);
    /**
     * Zero means unset: the selected tab then uses textSize like the others.
     */
    private int selectedTextSize;
    private int indicatorColor = 0xFF333333;
    private int indicatorHeight = ScreenUtil.dp2px(2);
    private int underlineColor = 0x1A000000;
    private int underlineHeight = ScreenUtil.dp2px(1);
    private int dividerColor = 0x1A000000;
    private boolean drawDivider;
    private TabAddWay tabAddWay = TabAddWay.ITEM_WRAP;
    private final int tabPadding = ScreenUtil.dp2px(12);

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the container to at least the strip's width, so ITEM_MATCH tabs
        // with weight 1 share the whole width when their titles are narrower.
        setFillViewport(true);
        // HorizontalScrollView is a ViewGroup, which skips onDraw by default; without this the
        // underline and indicator would not be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        // pager must not be null here.
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public void setComments(PagerPostion postion) {
        pagerPostion = postion;
    }

    /**
     * Rebuilds every tab from the adapter; with no pager or no adapter the strip is left empty and
     * onDraw draws nothing. Call it after the adapter's pages or titles change.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        // Starting from the pager's current item puts the indicator and selected style on the
        // right tab without waiting for a page event.
        selectedPosition = pager.getCurrentItem();
        currentPosition = selectedPosition;
        currentPositionOffset = 0;
        updateTabStyles();
        invalidate();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting the page reaches onPageSelected through the pager, which restyles the
                // tabs; the click listener then gets the same position.
                if (pager != null) {
                    pager.setCurrentItem(position);
                }
                if (tabClickListener != null) {
                    tabClickListener.onClick(position);
                }
            }
        });
        // ITEM_MATCH gives each tab zero width and weight 1, so they split the width equally;
        // ITEM_WRAP sizes each tab to its title plus 12dp padding on each side.
        LinearLayout.LayoutParams lp = tabAddWay == TabAddWay.ITEM_MATCH
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, lp);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == selectedPosition;
            tab.setTextColor(selected ? selectedTextColor : textColor);
            // selectedTextSize is in sp and textSize in px, so the two branches pass different
            // units.
            if (selected && selectedTextSize > 0) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTextSize);
            } else {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            tab.setSelected(selected);
        }
    }

    /** Colours may be given as resource ids or as colour values. */
    private int color(int colorOrRes) {
        // getColor throws Resources.NotFoundException for a value that is not a resource id, and
        // that value is then used as the colour itself.
        try {
            return getResources().getColor(colorOrRes);
        } catch (Resources.NotFoundException e) {
            return colorOrRes;
        }
    }

    public void setTextColor(int color) {
        textColor = color(color);
        updateTabStyles();
    }

    /** In px. */
    public void setTextSize(int px) {
        textSize = px;
        updateTabStyles();
    }

    /** In sp. */
    public void setSelectedTextSize(int sp) {
        selectedTextSize = sp;
        updateTabStyles();
    }

    public void setSelectedTextColorResource(int resId) {
        selectedTextColor = color(resId);
        updateTabStyles();
    }

    public void setIndicatorColorResource(int resId) {
        indicatorColor = color(resId);
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color(color);
        invalidate();
    }

    public void setUnderlineHeight(int px) {
        underlineHeight = px;
        invalidate();
    }

    public void setDrawDivider(boolean drawDivider) {
        this.drawDivider = drawDivider;
        invalidate();
    }

    /** Applies to the tabs built by the next setViewPager. */
    public void setTabAddWay(TabAddWay way) {
        tabAddWay = way;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        int height = getHeight();
        paint.setColor(underlineColor);
        // The underline spans the container's width rather than the visible width, so it also runs
        // under tabs scrolled out of view.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        // Math.min keeps the index inside the tabs when currentPosition is left over from before a
        // rebuild with fewer pages.
        View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend toward the next tab: with offset 0.25, current tab 0..100 and next tab
            // 100..260, the indicator runs from 25 to 140.
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);

        if (drawDivider) {
            paint.setColor(dividerColor);
            // Dividers are inset by a quarter of the height at top and bottom: a 48px strip draws
            // them from 12 to 36.
            int padding = height / 4;
            for (int i = 0; i < count - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawRect(tab.getRight(), padding, tab.getRight() + 1, height - padding, paint);
            }
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While swiping, position is the page on the left and positionOffset the fraction
            // moved toward the next one.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Centres the tab in the strip: tab left 400, tab width 100 and strip width 300
                // give a scroll to 300; HorizontalScrollView clamps values past either end.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
            if (pagerPostion != null) {
                pagerPostion.setpostion(position);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
