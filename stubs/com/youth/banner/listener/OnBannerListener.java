// Stand-in for Banner 1.4's click listener (com.youth.banner.listener.OnBannerListener), which no
// registry serves: told the position (0-based, in the image list) of the clicked image.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
