// Stand-in for the Mapbox Maps SDK's OnMapReadyCallback: hands over the MapboxMap of a MapView.
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {

    void onMapReady(MapboxMap mapboxMap);
}
