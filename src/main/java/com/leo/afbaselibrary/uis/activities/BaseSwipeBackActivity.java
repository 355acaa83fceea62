package com.leo.afbaselibrary.uis.activities;

/**
 * Header screen of the swipe-back kind; its subclasses use only the header and base helpers.
 */
public abstract class BaseSwipeBackActivity extends BaseHeaderActivity {
}
