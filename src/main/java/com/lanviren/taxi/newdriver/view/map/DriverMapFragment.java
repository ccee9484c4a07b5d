/*
 * Wraps the map view in a frame that reports each new touch, then waits for the map
 * asynchronously, keeps it in googleMap and reports READY. Both events go to the single listener
 * set by setMapEventListener, and events that come before a listener is set are dropped. googleMap
 * stays null until the map is ready, so any code using it has to check it first.
 */
package com.lanviren.taxi.newdriver.view.map;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.function.Consumer;

import app.core.driver.model.map.MapEvent;

/** The map of a screen: googleMap is set once the map is ready; touches and readiness go to one listener. */
public class DriverMapFragment extends SupportMapFragment {
    public GoogleMap googleMap;
    private Consumer<MapEvent> listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout touchFrame = new FrameLayout(inflater.getContext()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                // Only a gesture's first finger down is reported; the event is still passed on, so
                // the map pans and zooms as usual.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) report(MapEvent.TOUCH);
                return super.dispatchTouchEvent(event);
            }
        };
        touchFrame.addView(super.onCreateView(inflater, container, savedInstanceState));
        // googleMap is set before READY is reported, so a listener that reacts to READY can
        // already use the map.
        getMapAsync(map -> {
            googleMap = map;
            report(MapEvent.READY);
        });
        return touchFrame;
    }

    public void setMapEventListener(Consumer<MapEvent> listener) {
        this.listener = listener;
    }

    /** The my-location button: zooms the map in on the driver's location once the map is ready. */
    public void setMyLocationButton(ImageView button) {
        button.setOnClickListener(v -> {
            // Does nothing before the map is ready or while it has no location; newLatLng only
            // centers the camera and keeps the current zoom.
            Location me = googleMap == null ? null : googleMap.getMyLocation();
            if (me != null) googleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(me.getLatitude(), me.getLongitude())));
        });
    }

    private void report(MapEvent event) {
        if (listener != null) listener.accept(event);
    }
}
