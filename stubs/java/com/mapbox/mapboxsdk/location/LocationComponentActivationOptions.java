// Stand-in for the Mapbox Maps SDK's LocationComponentActivationOptions: the context to activate with (the style is not kept).
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.Style;

public class LocationComponentActivationOptions {

    private final Context context;

    LocationComponentActivationOptions(Context context) {
        this.context = context;
    }

    public static Builder builder(Context context, Style style) {
        return new Builder(context);
    }

    public Context context() {
        return context;
    }

    public static class Builder {

        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public LocationComponentActivationOptions build() {
            return new LocationComponentActivationOptions(context);
        }
    }
}
