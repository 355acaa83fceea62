// Stand-in for ZoomPreviewPicture's image entry type (com.previewlibrary.enitity.IThumbViewInfo),
// which no registry serves: an image to show, by URL, with the bounds of its thumbnail.
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {

    String getUrl();

    Rect getBounds();
}
