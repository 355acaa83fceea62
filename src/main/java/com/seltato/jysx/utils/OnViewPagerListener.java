/*
 * Receives page events from a paged view, each carrying a position and the item view; the release
 * event also reports direction through isNext, and the selection event reports a bottom flag.
 */
package com.seltato.jysx.utils;

import android.view.View;

/**
 * 定义了三个方法，初始化完成，释放监听和选中监听。
 */
public interface OnViewPagerListener {
    void onInitComplete(View view);

    void onPageRelease(boolean isNext,int position,View itemView);

    void onPageSelected(int position, boolean isBottom,View itemView);
}
