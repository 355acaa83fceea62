// Part of the AMap 3D map stand-in (com.amap.api.maps): the served com.amap.api:3dmap draws through a
// native renderer that does not load on a JVM, so camera, markers and info windows are kept here.
// The map view: markers drawn as their icons at their projected points (bottom centre on the point)
// and the info window above its marker, over a plain background; no map tiles are drawn. A tap on a
// marker or on the map goes to the AMap's listeners. The lifecycle calls keep nothing but stopping
// location updates on destroy.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapView extends FrameLayout {

    private final AMap map;
    private final Map<Marker, View> markerViews = new LinkedHashMap<>();
    private View infoWindow;
    private Marker infoWindowMarker;
    private float touchX;
    private float touchY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(this);
        setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xE6));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.clickMap(touchX, touchY);
            }
        });
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }

    void addMarkerView(final Marker marker, BitmapDescriptor icon) {
        ImageView view = new ImageView(getContext());
        if (icon != null) {
            view.setImageBitmap(icon.getBitmap());
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.clickMarker(marker);
            }
        });
        markerViews.put(marker, view);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void removeMarkerView(Marker marker) {
        removeView(markerViews.remove(marker));
    }

    /** Shows window over marker in place of the window shown before; null hides it. */
    void showInfoWindow(View window, Marker marker) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = window;
        infoWindowMarker = marker;
        if (window != null) {
            addView(window, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        if (!isPressed()) {
            touchX = getWidth() / 2f;
            touchY = getHeight() / 2f;
        }
        return super.performClick();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (Map.Entry<Marker, View> entry : markerViews.entrySet()) {
            View view = entry.getValue();
            int x = screenX(entry.getKey());
            int y = screenY(entry.getKey());
            view.layout(x - view.getMeasuredWidth() / 2, y - view.getMeasuredHeight(), x + (view.getMeasuredWidth() + 1) / 2, y);
        }
        if (infoWindow != null && markerViews.containsKey(infoWindowMarker)) {
            int x = screenX(infoWindowMarker);
            int y = screenY(infoWindowMarker) - markerViews.get(infoWindowMarker).getMeasuredHeight();
            infoWindow.layout(x - infoWindow.getMeasuredWidth() / 2, y - infoWindow.getMeasuredHeight(),
                    x + (infoWindow.getMeasuredWidth() + 1) / 2, y);
        }
    }

    private int screenX(Marker marker) {
        CameraPosition camera = map.getCameraPosition();
        return (int) Math.round(getWidth() / 2.0 + Mercator.x(marker.getPosition(), camera.zoom) - Mercator.x(camera.target, camera.zoom));
    }

    private int screenY(Marker marker) {
        CameraPosition camera = map.getCameraPosition();
        return (int) Math.round(getHeight() / 2.0 + Mercator.y(marker.getPosition(), camera.zoom) - Mercator.y(camera.target, camera.zoom));
    }
}
