/*
 * Wraps one image address so the preview library can carry it through a Parcel. writeToParcel
 * writes the url alone, and CREATOR rebuilds an instance from that one string.
 */
package com.seltato.jysx.entitys;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * One image of the picture preview: its address.
 */
public class PreviewInfoEntity implements IThumbViewInfo {
    private String url;

    public PreviewInfoEntity(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public Rect getBounds() {
        // Always null: no on-screen rectangle is recorded for the image.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only url is written, and createFromParcel reads exactly one string back. Any added field
        // must be written here and read in CREATOR in the same order.
        dest.writeString(url);
    }

    /**
     * Parcelable requires this static field to restore instances.
     */
    public static final Parcelable.Creator<PreviewInfoEntity> CREATOR = new Parcelable.Creator<PreviewInfoEntity>() {
        @Override
        public PreviewInfoEntity createFromParcel(Parcel source) {
            return new PreviewInfoEntity(source.readString());
        }

        @Override
        public PreviewInfoEntity[] newArray(int size) {
            return new PreviewInfoEntity[size];
        }
    };
}
