// Stand-in for the support-library Flexbox constant holder (com.google.android.flexbox.AlignItems):
// the flex cross-axis alignment value the app sets on FlexboxLayoutManager.
package com.google.android.flexbox;

public final class AlignItems {

    public static final int STRETCH = 4;

    private AlignItems() {
    }
}
