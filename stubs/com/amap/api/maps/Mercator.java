// Part of the AMap 3D map stand-in (com.amap.api.maps): the served com.amap.api:3dmap draws through a
// native renderer that does not load on a JVM, so camera, markers and info windows are kept here.
// Web Mercator pixel coordinates: at zoom z the world is 256 * 2^z pixels wide.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

final class Mercator {

    private Mercator() {
    }

    static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    static double x(LatLng latLng, float zoom) {
        return (latLng.longitude + 180) / 360 * worldSize(zoom);
    }

    static double y(LatLng latLng, float zoom) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
    }

    static LatLng latLng(double x, double y, float zoom) {
        double size = worldSize(zoom);
        double longitude = x / size * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(latitude, longitude);
    }
}
