package com.seltato.jysx.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The container that holds the home banner, hidden when there is nothing to show.
 */
public class BannerActivityDetails extends RelativeLayout {

    public BannerActivityDetails(Context context) {
        super(context);
    }

    public BannerActivityDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerActivityDetails(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
