// Stand-in for the Mapbox Maps SDK's Style: the loaded style's uri and the sources, layers and images added to it (nothing is fetched or drawn).
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;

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

    public synchronized List<Source> getSources() {
        return new ArrayList<>(sources.values());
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
