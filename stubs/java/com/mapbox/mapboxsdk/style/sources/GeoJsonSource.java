// Stand-in for the Mapbox Maps SDK's GeoJsonSource: keeps its features (given as a FeatureCollection or as its GeoJSON text).
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.ArrayList;
import java.util.List;

public class GeoJsonSource extends Source {

    private volatile FeatureCollection featureCollection;

    public GeoJsonSource(String id, String geoJson) {
        super(id);
        featureCollection = FeatureCollection.fromJson(geoJson);
    }

    public GeoJsonSource(String id, FeatureCollection features) {
        super(id);
        featureCollection = features;
    }

    public void setGeoJson(FeatureCollection features) {
        featureCollection = features;
    }

    /** The source's features that pass the filter (all of them for a null filter). */
    public List<Feature> querySourceFeatures(Expression filter) {
        List<Feature> result = new ArrayList<>();
        FeatureCollection collection = featureCollection;
        if (collection == null || collection.features() == null) {
            return result;
        }
        for (Feature feature : collection.features()) {
            if (filter == null || Boolean.TRUE.equals(filter.evaluate(feature))) {
                result.add(feature);
            }
        }
        return result;
    }
}
