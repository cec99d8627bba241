// Stand-in for the Mapbox Maps SDK's CameraUpdateFactory: camera moves to a point, a zoom or a box.
package com.mapbox.mapboxsdk.camera;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class CameraUpdateFactory {

    private static final double MAX_ZOOM = 22;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return map -> new CameraPosition(new LatLng(latLng), map.getCameraPosition().zoom);
    }

    public static CameraUpdate zoomTo(final double zoom) {
        return map -> new CameraPosition(map.getCameraPosition().target, zoom);
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final double zoom) {
        return map -> new CameraPosition(new LatLng(latLng), zoom);
    }

    /** Centres on the bounds at the largest zoom that shows them whole inside the padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return map -> {
            double zoom = map.getCameraPosition().zoom;
            // Sizes of the box on screen at the current zoom; they double with each zoom level.
            PointF ne = map.getProjection().toScreenLocation(bounds.getNorthEast());
            PointF sw = map.getProjection().toScreenLocation(bounds.getSouthWest());
            double fit = Math.min((map.getWidth() - 2 * padding) / Math.abs(ne.x - sw.x),
                    (map.getHeight() - 2 * padding) / Math.abs(ne.y - sw.y));
            // A map that is not laid out yet (or a box of one point) keeps its zoom.
            if (fit > 0 && !Double.isInfinite(fit) && !Double.isNaN(fit)) {
                zoom = Math.max(0, Math.min(MAX_ZOOM, zoom + Math.log(fit) / Math.log(2)));
            }
            return new CameraPosition(bounds.getCenter(), zoom);
        };
    }
}
