// Stand-in for the support-library Flexbox constant holder (com.google.android.flexbox.FlexDirection):
// the flex direction value the app sets on FlexboxLayoutManager.
package com.google.android.flexbox;

public final class FlexDirection {

    public static final int ROW = 0;

    private FlexDirection() {
    }
}
