// Stand-in for the Mapbox Maps SDK's SymbolLayer: icons of a source's features.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

public class SymbolLayer extends Layer {

    public SymbolLayer(String id, String sourceId) {
        super(id, sourceId);
    }

    public SymbolLayer withProperties(PropertyValue<?>... properties) {
        setProperties(properties);
        return this;
    }

    public void setFilter(Expression filter) {
        this.filter = filter;
    }

    public SymbolLayer withFilter(Expression filter) {
        this.filter = filter;
        return this;
    }
}
