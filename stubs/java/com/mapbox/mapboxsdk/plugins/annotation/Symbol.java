// Stand-in for the Mapbox annotation plugin's Symbol: an icon at a position, kept by its SymbolManager.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class Symbol {

    private final long id;
    private final boolean draggable;
    private LatLng latLng;

    Symbol(long id, SymbolOptions options) {
        this.id = id;
        this.latLng = options.latLng;
        this.draggable = options.draggable;
    }

    public long getId() {
        return id;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public boolean isDraggable() {
        return draggable;
    }
}
