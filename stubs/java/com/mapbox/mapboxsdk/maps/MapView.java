// Stand-in for the Mapbox Maps SDK's MapView: a plain FrameLayout that owns one MapboxMap; it draws no tiles, turns taps and drags into map clicks and camera moves, and reports style loads to its listeners.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapView extends FrameLayout {

    private static final String STATE_TARGET = "mapbox_stand_in_camera_target";
    private static final String STATE_ZOOM = "mapbox_stand_in_camera_zoom";

    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MapboxMap mapboxMap = new MapboxMap(this);
    private final List<OnDidFailLoadingMapListener> failLoadingMapListeners = new CopyOnWriteArrayList<>();
    private final List<OnDidFinishLoadingMapListener> finishLoadingMapListeners = new CopyOnWriteArrayList<>();
    private final List<OnDidFinishLoadingStyleListener> finishLoadingStyleListeners = new CopyOnWriteArrayList<>();
    private final List<OnSourceChangedListener> sourceChangedListeners = new CopyOnWriteArrayList<>();
    boolean destroyed;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Restores the camera kept by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_TARGET)) {
            LatLng target = savedInstanceState.getParcelable(STATE_TARGET);
            mapboxMap.setCameraPosition(new CameraPosition.Builder()
                    .target(target).zoom(savedInstanceState.getDouble(STATE_ZOOM)).build());
        }
    }

    /** The map is handed over on the next turn of the main looper, unless the view is destroyed first. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        mainHandler.post(() -> {
            if (!destroyed) {
                callback.onMapReady(mapboxMap);
            }
        });
    }

    // There is no renderer to start, pause or stop.

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    /** Drops pending callbacks (map handover, style loads) and the listeners. */
    public void onDestroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        failLoadingMapListeners.clear();
        finishLoadingMapListeners.clear();
        finishLoadingStyleListeners.clear();
        sourceChangedListeners.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        outState.putParcelable(STATE_TARGET, camera.target);
        outState.putDouble(STATE_ZOOM, camera.zoom);
    }

    /** Told when a style at a URL cannot be fetched or read. */
    public void addOnDidFailLoadingMapListener(OnDidFailLoadingMapListener listener) {
        failLoadingMapListeners.add(listener);
    }

    public void addOnDidFinishLoadingMapListener(OnDidFinishLoadingMapListener listener) {
        finishLoadingMapListeners.add(listener);
    }

    public void addOnDidFinishLoadingStyleListener(OnDidFinishLoadingStyleListener listener) {
        finishLoadingStyleListeners.add(listener);
    }

    public void addOnSourceChangedListener(OnSourceChangedListener listener) {
        sourceChangedListeners.add(listener);
    }

    // After a style has loaded: the style listeners, then the map counts as loaded too.
    void notifyStyleLoaded() {
        for (OnDidFinishLoadingStyleListener listener : finishLoadingStyleListeners) {
            listener.onDidFinishLoadingStyle();
        }
        for (OnDidFinishLoadingMapListener listener : finishLoadingMapListeners) {
            listener.onDidFinishLoadingMap();
        }
    }

    void notifyFailLoading(String message) {
        for (OnDidFailLoadingMapListener listener : failLoadingMapListeners) {
            listener.onDidFailLoadingMap(message);
        }
    }

    void notifySourceChanged(String id) {
        for (OnSourceChangedListener listener : sourceChangedListeners) {
            listener.onSourceChangedListener(id);
        }
    }

    /** A tap clicks the map at that point; a drag moves the camera. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (destroyed) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    mapboxMap.scrollBy(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    mapboxMap.click(new PointF(event.getX(), event.getY()));
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnDidFailLoadingMapListener {

        void onDidFailLoadingMap(String errorMessage);
    }

    public interface OnDidFinishLoadingMapListener {

        void onDidFinishLoadingMap();
    }

    public interface OnDidFinishLoadingStyleListener {

        void onDidFinishLoadingStyle();
    }

    public interface OnSourceChangedListener {

        void onSourceChangedListener(String id);
    }
}
