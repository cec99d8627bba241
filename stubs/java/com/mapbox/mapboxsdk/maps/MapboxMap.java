// Stand-in for the Mapbox Maps SDK's MapboxMap: camera, style loading (a style at a URL is fetched), markers, click/camera listeners and point-feature queries over the kept sources (nothing drawn).
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MapboxMap {

    // A point feature counts as under a tap within this distance (about half an icon).
    private static final float HIT_RADIUS_DP = 24;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final LocationComponent locationComponent = new LocationComponent();
    private final List<OnCameraMoveListener> cameraMoveListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapClickListener> mapClickListeners = new CopyOnWriteArrayList<>();
    private final List<Style.OnStyleLoaded> styleWaiters = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition.Builder().build();
    private Style style;
    private int styleRequest;
    // Whether anything has placed the camera: until then a loaded style's own center and zoom apply.
    private boolean cameraPlaced;

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    /** Width of the map in pixels. */
    public float getWidth() {
        return mapView.getWidth();
    }

    /** Height of the map in pixels. */
    public float getHeight() {
        return mapView.getHeight();
    }

    float getDensity() {
        return mapView.getResources().getDisplayMetrics().density;
    }

    // Style

    public void setStyle(String uri, Style.OnStyleLoaded callback) {
        setStyle(new Style.Builder().fromUri(uri), callback);
    }

    /**
     * The style "loads" on the next turn of the main looper, as the real map loads it
     * asynchronously; a newer setStyle before then, or the MapView's onDestroy, cancels it.
     */
    public void setStyle(Style.Builder builder, final Style.OnStyleLoaded callback) {
        if (style != null) {
            style.clear();
            style = null;
        }
        final int request = ++styleRequest;
        final Style loading = new Style(builder, mapView);
        final Runnable loaded = () -> {
            if (request != styleRequest || mapView.destroyed) {
                return;
            }
            style = loading;
            if (!cameraPlaced && loading.defaultCamera != null) {
                cameraPosition = loading.defaultCamera;
            }
            if (callback != null) {
                callback.onStyleLoaded(loading);
            }
            List<Style.OnStyleLoaded> waiting = new ArrayList<>(styleWaiters);
            styleWaiters.clear();
            for (Style.OnStyleLoaded waiter : waiting) {
                waiter.onStyleLoaded(loading);
            }
            mapView.notifyStyleLoaded();
        };
        final String uri = loading.getUri();
        if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
            mapView.mainHandler.post(loaded);
            return;
        }
        // A style at a URL is fetched off the main thread, as the real map does.
        new Thread(() -> {
            try {
                loading.read(Style.fetch(uri));
                mapView.mainHandler.post(loaded);
            } catch (IOException | RuntimeException e) {
                mapView.mainHandler.post(() -> {
                    if (request == styleRequest && !mapView.destroyed) mapView.notifyFailLoading(String.valueOf(e));
                });
            }
        }, "mapbox-style").start();
    }

    /** The loaded style, or null while none is loaded. */
    public Style getStyle() {
        return style;
    }

    /** Calls back now with the loaded style, or when the next style has loaded. */
    public void getStyle(Style.OnStyleLoaded callback) {
        if (style != null) {
            callback.onStyleLoaded(style);
        } else {
            styleWaiters.add(callback);
        }
    }

    // Camera

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
        cameraPlaced = true;
        notifyCameraMove();
    }

    public void moveCamera(CameraUpdate update) {
        setCameraPosition(update.getCameraPosition(this));
    }

    /** Moves at once: there is no renderer to animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListeners.add(listener);
    }

    private void notifyCameraMove() {
        for (OnCameraMoveListener listener : cameraMoveListeners) {
            listener.onCameraMove();
        }
    }

    // A drag on the map by (dx, dy) pixels moves the camera the other way.
    void scrollBy(float dx, float dy) {
        PointF center = new PointF(getWidth() / 2 - dx, getHeight() / 2 - dy);
        setCameraPosition(new CameraPosition.Builder().target(projection.fromScreenLocation(center)).zoom(cameraPosition.zoom).build());
    }

    // Clicks

    public void addOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.add(listener);
    }

    // A tap on the MapView: listeners in order until one consumes it.
    void click(PointF point) {
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapClickListener listener : mapClickListeners) {
            if (listener.onMapClick(latLng)) {
                return;
            }
        }
    }

    // Markers

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options);
    }

    // Feature queries

    /**
     * Features under the point, top layer first: those of the visible layers' sources (of the
     * layers named, if any) that pass the layer filter.
     */
    public List<Feature> queryRenderedFeatures(PointF point, String... layerIds) {
        List<Feature> found = new ArrayList<>();
        Style current = style;
        if (current == null) {
            return found;
        }
        Set<Feature> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        Set<String> wanted = layerIds == null || layerIds.length == 0 ? null : new HashSet<>(Arrays.asList(layerIds));
        List<Layer> layers = current.getLayers();
        Collections.reverse(layers);
        for (Layer layer : layers) {
            if (wanted != null && !wanted.contains(layer.getId()) || Property.NONE.equals(layer.getVisibility().getValue())) {
                continue;
            }
            Source source = current.getSource(layer.getSourceId());
            if (source instanceof GeoJsonSource) {
                addHits(((GeoJsonSource) source).querySourceFeatures(layer.getFilter()), point, seen, found);
            }
        }
        return found;
    }

    private void addHits(List<Feature> features, PointF point, Set<Feature> seen, List<Feature> found) {
        float radius = HIT_RADIUS_DP * getDensity();
        for (Feature feature : features) {
            if (seen.contains(feature) || !(feature.geometry() instanceof Point)) continue;
            Point geometry = (Point) feature.geometry();
            PointF at = projection.toScreenLocation(new LatLng(geometry.latitude(), geometry.longitude()));
            if (Math.hypot(at.x - point.x, at.y - point.y) <= radius) {
                seen.add(feature);
                found.add(feature);
            }
        }
    }

    public interface OnCameraMoveListener {

        void onCameraMove();
    }

    public interface OnMapClickListener {

        boolean onMapClick(LatLng point);
    }
}
