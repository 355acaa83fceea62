// Part of the AMap 3D map stand-in (com.amap.api.maps): the served com.amap.api:3dmap draws through a
// native renderer that does not load on a JVM, so camera, markers and info windows are kept here.
// The map's on-screen controls and gestures: this stand-in draws no controls, so the settings are not kept.
package com.amap.api.maps;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
