// Stand-in for the Mapbox Maps SDK's Style: the loaded style's uri and the sources, layers and images added to it; a style at an http(s) uri brings the layers and GeoJSON sources of its JSON (nothing is drawn).
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Style {

    private final String uri;
    private final MapView mapView;
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final Map<String, Layer> layers = new LinkedHashMap<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private volatile boolean fullyLoaded = true;
    /** The style's own center and zoom, used while the app has not placed the camera. */
    CameraPosition defaultCamera;

    Style(Builder builder, MapView mapView) {
        this.uri = builder.uri == null ? "" : builder.uri;
        this.mapView = mapView;
    }

    public String getUri() {
        return uri;
    }

    /** False once another style has replaced this one. */
    public boolean isFullyLoaded() {
        return fullyLoaded;
    }

    void clear() {
        fullyLoaded = false;
    }

    /**
     * Reads a style JSON: its GeoJSON sources (inline or at a URL, fetched here), its symbol, line
     * and circle layers (other kinds are left out) and its center and zoom.
     */
    void read(String json) throws IOException {
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        if (root.has("sources")) {
            for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject("sources").entrySet()) {
                JsonObject source = entry.getValue().getAsJsonObject();
                JsonElement data = source.get("data");
                if ("geojson".equals(text(source, "type")) && data != null) {
                    sources.put(entry.getKey(), new GeoJsonSource(entry.getKey(),
                            data.isJsonPrimitive() ? fetch(data.getAsString()) : data.toString()));
                }
            }
        }
        if (root.has("layers")) {
            for (JsonElement element : root.getAsJsonArray("layers")) {
                JsonObject layerJson = element.getAsJsonObject();
                String id = text(layerJson, "id");
                String type = String.valueOf(text(layerJson, "type"));
                Layer layer = type.equals("symbol") ? new SymbolLayer(id, text(layerJson, "source"))
                        : type.equals("line") ? new LineLayer(id, text(layerJson, "source"))
                        : type.equals("circle") ? new CircleLayer(id, text(layerJson, "source")) : null;
                if (layer != null) layers.put(id, layer);
            }
        }
        if (root.has("center") && root.has("zoom")) {
            defaultCamera = new CameraPosition.Builder().target(new LatLng(
                    root.getAsJsonArray("center").get(1).getAsDouble(), root.getAsJsonArray("center").get(0).getAsDouble()))
                    .zoom(root.get("zoom").getAsDouble()).build();
        }
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) ? json.get(key).getAsString() : null;
    }

    /** The text at an http(s) URL. */
    static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /** A source with the same id is replaced. */
    public void addSource(Source source) {
        synchronized (this) {
            sources.put(source.getId(), source);
        }
        mapView.notifySourceChanged(source.getId());
    }

    public synchronized Source getSource(String id) {
        return sources.get(id);
    }

    /** Layers added later lie above; a layer with the same id is replaced and goes on top. */
    public synchronized void addLayer(Layer layer) {
        layers.remove(layer.getId());
        layers.put(layer.getId(), layer);
    }

    public synchronized Layer getLayer(String id) {
        return layers.get(id);
    }

    /** Bottom to top. */
    public synchronized List<Layer> getLayers() {
        return new ArrayList<>(layers.values());
    }

    public synchronized void addImage(String name, Bitmap image) {
        images.put(name, image);
    }

    public synchronized Bitmap getImage(String id) {
        return images.get(id);
    }

    public interface OnStyleLoaded {

        void onStyleLoaded(Style style);
    }

    public static class Builder {

        private String uri;

        public Builder fromUri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder fromUrl(String url) {
            return fromUri(url);
        }
    }
}
