// Stand-in for the IM SDK's LocationContent.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

/**
 * Unlike the SDK's class, this stub has no getters for these fields.
 */
public class LocationContent extends MessageContent {
    private double latitude;
    private double longitude;
    private int scale;
    private String address;

    public LocationContent(double latitude, double longitude, int scale, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.scale = scale;
        this.address = address;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.location;
    }
}
