// Stand-in for the Mapbox Maps SDK's GeoJsonSource: keeps its features (given as a FeatureCollection or as GeoJSON text).
package com.mapbox.mapboxsdk.style.sources;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.gson.GeometryGeoJson;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.ArrayList;
import java.util.List;

public class GeoJsonSource extends Source {

    private volatile FeatureCollection featureCollection;

    public GeoJsonSource(String id, String geoJson) {
        super(id);
        featureCollection = parse(geoJson);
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

    // GeoJSON text may hold a FeatureCollection, one Feature or one geometry.
    private static FeatureCollection parse(String geoJson) {
        if (geoJson == null) {
            return null;
        }
        JsonObject json = JsonParser.parseString(geoJson).getAsJsonObject();
        String type = json.has("type") ? json.get("type").getAsString() : "";
        switch (type) {
            case "FeatureCollection":
                return FeatureCollection.fromJson(geoJson);
            case "Feature":
                return FeatureCollection.fromFeature(Feature.fromJson(geoJson));
            default:
                return FeatureCollection.fromFeature(Feature.fromGeometry(GeometryGeoJson.fromJson(geoJson)));
        }
    }
}
