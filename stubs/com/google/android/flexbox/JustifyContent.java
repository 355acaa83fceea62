// Stand-in for the support-library Flexbox constant holder (com.google.android.flexbox.JustifyContent):
// the flex main-axis alignment value the app sets on FlexboxLayoutManager.
package com.google.android.flexbox;

public final class JustifyContent {

    public static final int FLEX_START = 0;

    private JustifyContent() {
    }
}
