// Stand-in for the Mapbox Maps SDK's LocationComponent: keeps its modes and reports the device's last fix from the fused location client.
package com.mapbox.mapboxsdk.location;

import android.location.Location;

import com.google.android.gms.location.LocationServices;
import com.mapbox.mapboxsdk.location.modes.CameraMode;

public final class LocationComponent {

    private LocationComponentActivationOptions options;
    private boolean enabled;
    private int cameraMode = CameraMode.NONE;
    private int renderMode;

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        this.options = options;
    }

    /** The newest fix the fused location client knows, or null before activation, while disabled or without a fix. */
    public Location getLastKnownLocation() {
        if (options == null || !enabled) {
            return null;
        }
        return LocationServices.getFusedLocationProviderClient(options.context()).getLastLocation().getResult();
    }

    public boolean isLocationComponentEnabled() {
        return enabled;
    }

    public void setLocationComponentEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }
}
