// Stand-in for the Mapbox Maps SDK entry point (com.mapbox.mapboxsdk.Mapbox): nothing to set up without the remote service.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {

    private static final Mapbox INSTANCE = new Mapbox();

    private Mapbox() {
    }

    public static Mapbox getInstance(Context context, String accessToken) {
        return INSTANCE;
    }
}
