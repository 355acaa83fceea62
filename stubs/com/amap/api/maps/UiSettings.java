// Part of the AMap 3D map stand-in (com.amap.api.maps): the served com.amap.api:3dmap draws through a
// native renderer that does not load on a JVM, so camera, markers and info windows are kept here.
// The map's on-screen controls and gestures (kept; this stand-in draws no controls).
package com.amap.api.maps;

public class UiSettings {

    private boolean zoomControlsEnabled = true;
    private boolean rotateGesturesEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        this.rotateGesturesEnabled = enabled;
    }
}
