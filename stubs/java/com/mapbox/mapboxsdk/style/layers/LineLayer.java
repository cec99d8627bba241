// Stand-in for the Mapbox Maps SDK's LineLayer: lines of a source's features.
package com.mapbox.mapboxsdk.style.layers;

public class LineLayer extends Layer {

    public LineLayer(String id, String sourceId) {
        super(id, sourceId);
    }
}
