// Part of the AMap 3D map stand-in (com.amap.api.maps): the served com.amap.api:3dmap draws through a
// native renderer that does not load on a JVM, so camera, markers and info windows are kept here.
// A change of camera, applied to the current position for a map of the given size in pixels.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {

    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
