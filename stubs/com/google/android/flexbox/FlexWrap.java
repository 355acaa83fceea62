// Stand-in for the support-library Flexbox constant holder (com.google.android.flexbox.FlexWrap):
// the flex wrapping value the app sets on FlexboxLayoutManager.
package com.google.android.flexbox;

public final class FlexWrap {

    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
