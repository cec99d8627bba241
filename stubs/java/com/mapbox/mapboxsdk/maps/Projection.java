// Stand-in for the Mapbox Maps SDK's Projection: maps lat/lng linearly to pixels of the MapView around the camera target.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class Projection {

    // At zoom 0 the world's 360 degrees of longitude span 512 dp; each zoom level doubles that.
    private static final double WORLD_SIZE_DP = 512;

    private final MapboxMap mapboxMap;

    Projection(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
    }

    private double pixelsPerDegree(CameraPosition camera) {
        return WORLD_SIZE_DP * mapboxMap.getDensity() * Math.pow(2, camera.zoom) / 360;
    }

    public PointF toScreenLocation(LatLng latLng) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        double scale = pixelsPerDegree(camera);
        return new PointF(
                (float) (mapboxMap.getWidth() / 2 + (latLng.getLongitude() - camera.target.getLongitude()) * scale),
                (float) (mapboxMap.getHeight() / 2 - (latLng.getLatitude() - camera.target.getLatitude()) * scale));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        double scale = pixelsPerDegree(camera);
        return new LatLng(
                camera.target.getLatitude() - (point.y - mapboxMap.getHeight() / 2) / scale,
                camera.target.getLongitude() + (point.x - mapboxMap.getWidth() / 2) / scale);
    }
}
