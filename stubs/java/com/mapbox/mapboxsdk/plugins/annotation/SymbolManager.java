// Stand-in for the Mapbox annotation plugin's SymbolManager: keeps the symbols it creates and their settings; a drag that starts on a draggable symbol moves it.
package com.mapbox.mapboxsdk.plugins.annotation;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import androidx.collection.LongSparseArray;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

public class SymbolManager {

    // A touch within this distance of a symbol's position grabs it.
    private static final float HIT_RADIUS_DP = 24;

    private final MapView mapView;
    private final MapboxMap mapboxMap;
    private final LongSparseArray<Symbol> annotations = new LongSparseArray<>();
    private long nextId;
    private Boolean iconAllowOverlap;
    private Float[] iconTranslate;
    private String iconRotationAlignment;
    private Symbol dragged;

    /**
     * The style is ignored here, while the Mapbox plugin adds its own source and symbol layer to
     * it to draw the symbols.
     */
    public SymbolManager(MapView mapView, MapboxMap mapboxMap, Style style) {
        this.mapView = mapView;
        this.mapboxMap = mapboxMap;
        mapView.setOnTouchListener(this::onTouch);
    }

    public Symbol create(SymbolOptions options) {
        Symbol symbol = new Symbol(nextId++, options);
        annotations.put(symbol.getId(), symbol);
        return symbol;
    }

    public LongSparseArray<Symbol> getAnnotations() {
        return annotations;
    }

    public Boolean getIconAllowOverlap() {
        return iconAllowOverlap;
    }

    /**
     * These icon setters only store the value, while the plugin applies it to its symbol layer.
     */
    public void setIconAllowOverlap(Boolean iconAllowOverlap) {
        this.iconAllowOverlap = iconAllowOverlap;
    }

    public Float[] getIconTranslate() {
        return iconTranslate;
    }

    public void setIconTranslate(Float[] iconTranslate) {
        this.iconTranslate = iconTranslate;
    }

    public String getIconRotationAlignment() {
        return iconRotationAlignment;
    }

    public void setIconRotationAlignment(String iconRotationAlignment) {
        this.iconRotationAlignment = iconRotationAlignment;
    }

    // Touches on other places fall through to the MapView (taps and camera drags).
    private boolean onTouch(View view, MotionEvent event) {
        PointF point = new PointF(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = draggableAt(point);
                return dragged != null;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.setLatLng(mapboxMap.getProjection().fromScreenLocation(point));
                }
                return dragged != null;
            default:
                boolean wasDragging = dragged != null;
                dragged = null;
                return wasDragging;
        }
    }

    // The topmost (last created) draggable symbol near the point.
    private Symbol draggableAt(PointF point) {
        // A fixed radius around the position grabs a symbol here, while the Mapbox plugin
        // hit-tests the drawn icons through queryRenderedFeatures.
        float radius = HIT_RADIUS_DP * mapView.getResources().getDisplayMetrics().density;
        for (int i = annotations.size() - 1; i >= 0; i--) {
            Symbol symbol = annotations.valueAt(i);
            if (!symbol.isDraggable() || symbol.getLatLng() == null) {
                continue;
            }
            PointF position = mapboxMap.getProjection().toScreenLocation(symbol.getLatLng());
            if (Math.hypot(position.x - point.x, position.y - point.y) <= radius) {
                return symbol;
            }
        }
        return null;
    }
}
