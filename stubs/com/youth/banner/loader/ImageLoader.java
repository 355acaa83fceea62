// Stand-in for Banner 1.4's image loader base (com.youth.banner.loader.ImageLoader), which no
// registry serves: the caller's way of putting one banner image into its ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
