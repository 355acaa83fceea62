// Part of the AMap 3D map stand-in (com.amap.api.maps): the served com.amap.api:3dmap draws through a
// native renderer that does not load on a JVM, so camera, markers and info windows are kept here.
// Makes camera changes: zoom to a level, move to a point, to a position, or fit a bounds box.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate changeLatLng(final LatLng latLng) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(latLng, current.zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return cameraPosition;
            }
        };
    }

    /** Centres the bounds and takes the largest zoom that fits them inside the padded map. */
    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int paddingLeft,
                                                   final int paddingRight, final int paddingTop, final int paddingBottom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                double west = Mercator.x(bounds.southwest, 0);
                double east = Mercator.x(bounds.northeast, 0);
                double north = Mercator.y(bounds.northeast, 0);
                double south = Mercator.y(bounds.southwest, 0);
                LatLng center = Mercator.latLng((west + east) / 2, (north + south) / 2, 0);
                int fitWidth = width - paddingLeft - paddingRight;
                int fitHeight = height - paddingTop - paddingBottom;
                if (fitWidth <= 0 || fitHeight <= 0) {
                    return new CameraPosition(center, current.zoom, current.tilt, current.bearing);
                }
                double zoom = Math.min(Math.log(fitWidth / (east - west)), Math.log(fitHeight / (south - north))) / Math.log(2);
                return new CameraPosition(center, (float) zoom, current.tilt, current.bearing);
            }
        };
    }
}
