// Stand-in for the Mapbox Maps SDK's CircleLayer: circles at a source's features, as a style brings them.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

public class CircleLayer extends Layer {

    public CircleLayer(String id, String sourceId) {
        super(id, sourceId);
    }

    public void setFilter(Expression filter) {
        this.filter = filter;
    }
}
