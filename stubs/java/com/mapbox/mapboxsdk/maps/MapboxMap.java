// Stand-in for the Mapbox Maps SDK's MapboxMap: camera, style loading (a style at a URL is fetched), markers, click/camera listeners and feature queries over the kept sources (nothing drawn).
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.GeometryCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiLineString;
import com.mapbox.geojson.MultiPoint;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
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

    // A feature counts as under a tap within this distance of its geometry (about half an icon).
    private static final float HIT_RADIUS_DP = 24;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final LocationComponent locationComponent = new LocationComponent();
    private final List<OnCameraMoveListener> cameraMoveListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapClickListener> mapClickListeners = new CopyOnWriteArrayList<>();
    private final List<Style.OnStyleLoaded> styleWaiters = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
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
        Marker marker = new Marker(options);
        marker.setMapboxMap(this);
        markers.add(marker);
        return marker;
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    // Feature queries

    /**
     * Features under the point, top layer first. With layer ids, the features of those layers'
     * sources that are visible and pass the layer filter; without, also the sources that no layer
     * of the kept style draws (the remote style, which cannot be loaded here, would draw them).
     */
    public List<Feature> queryRenderedFeatures(PointF point, String... layerIds) {
        List<Feature> found = new ArrayList<>();
        Style current = style;
        if (current == null) {
            return found;
        }
        Set<Feature> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        Set<String> wanted = layerIds == null || layerIds.length == 0 ? null : new HashSet<>(Arrays.asList(layerIds));
        Set<String> drawnSources = new HashSet<>();
        List<Layer> layers = current.getLayers();
        Collections.reverse(layers);
        for (Layer layer : layers) {
            drawnSources.add(layer.getSourceId());
            if (wanted != null && !wanted.contains(layer.getId()) || Property.NONE.equals(layer.getVisibility().getValue())) {
                continue;
            }
            Source source = current.getSource(layer.getSourceId());
            if (source instanceof GeoJsonSource) {
                addHits(((GeoJsonSource) source).querySourceFeatures(layer.getFilter()), point, seen, found);
            }
        }
        if (wanted == null) {
            for (Source source : current.getSources()) {
                if (!drawnSources.contains(source.getId()) && source instanceof GeoJsonSource) {
                    addHits(((GeoJsonSource) source).querySourceFeatures(null), point, seen, found);
                }
            }
        }
        return found;
    }

    private void addHits(List<Feature> features, PointF point, Set<Feature> seen, List<Feature> found) {
        float radius = HIT_RADIUS_DP * getDensity();
        for (Feature feature : features) {
            if (!seen.contains(feature) && feature.geometry() != null && hits(feature.geometry(), point, radius)) {
                seen.add(feature);
                found.add(feature);
            }
        }
    }

    private boolean hits(Geometry geometry, PointF point, float radius) {
        if (geometry instanceof Point) {
            return near(Collections.singletonList((Point) geometry), false, point, radius);
        } else if (geometry instanceof MultiPoint) {
            return near(((MultiPoint) geometry).coordinates(), false, point, radius);
        } else if (geometry instanceof LineString) {
            return near(((LineString) geometry).coordinates(), true, point, radius);
        } else if (geometry instanceof MultiLineString) {
            for (List<Point> line : ((MultiLineString) geometry).coordinates()) {
                if (near(line, true, point, radius)) return true;
            }
        } else if (geometry instanceof Polygon) {
            return inside(((Polygon) geometry).coordinates(), point, radius);
        } else if (geometry instanceof MultiPolygon) {
            for (List<List<Point>> polygon : ((MultiPolygon) geometry).coordinates()) {
                if (inside(polygon, point, radius)) return true;
            }
        } else if (geometry instanceof GeometryCollection) {
            for (Geometry part : ((GeometryCollection) geometry).geometries()) {
                if (hits(part, point, radius)) return true;
            }
        }
        return false;
    }

    private PointF screen(Point point) {
        return projection.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
    }

    // Whether a point, or with joined set a segment of the line, lies within radius.
    private boolean near(List<Point> points, boolean joined, PointF point, float radius) {
        for (int i = 0; i < points.size(); i++) {
            PointF a = screen(points.get(i));
            PointF b = joined && i + 1 < points.size() ? screen(points.get(i + 1)) : a;
            float dx = b.x - a.x;
            float dy = b.y - a.y;
            float length = dx * dx + dy * dy;
            float t = length == 0 ? 0 : Math.max(0, Math.min(1, ((point.x - a.x) * dx + (point.y - a.y) * dy) / length));
            if (Math.hypot(a.x + t * dx - point.x, a.y + t * dy - point.y) <= radius) {
                return true;
            }
        }
        return false;
    }

    // Inside the outer ring (holes ignored) or near its edge.
    private boolean inside(List<List<Point>> rings, PointF point, float radius) {
        if (rings.isEmpty()) return false;
        List<Point> ring = rings.get(0);
        boolean in = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            PointF a = screen(ring.get(i));
            PointF b = screen(ring.get(j));
            if ((a.y > point.y) != (b.y > point.y) && point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x) {
                in = !in;
            }
        }
        return in || near(ring, true, point, radius);
    }

    public interface OnCameraMoveListener {

        void onCameraMove();
    }

    public interface OnMapClickListener {

        boolean onMapClick(LatLng point);
    }
}
