// Stand-in for the Mapbox Maps SDK's RenderMode constants of the location component.
package com.mapbox.mapboxsdk.location.modes;

public final class RenderMode {

    /** The location is drawn with the compass bearing. */
    public static final int COMPASS = 4;

    private RenderMode() {
    }
}
