/*
 * Shows one section's items as marker icons on a Mapbox map, with an optional GPX track line, and
 * opens a detail screen when the user taps an info bubble. logic builds a GeoJSON source of point
 * features and a line source, then stacks a line layer, a marker layer and a bubble layer on them.
 * Selection is kept as a PROPERTY_SELECTED flag inside the shared featureCollection. The click
 * handlers change that flag and refreshSymbolSource sends the collection back, so both symbol
 * layers update. The camera position is saved in onPause and restored the next time logic runs.
 */
package cz.jalmevel.cityguide.fragment

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.expressions.Expression.concat
import com.mapbox.mapboxsdk.style.expressions.Expression.eq
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.expressions.Expression.literal
import com.mapbox.mapboxsdk.style.expressions.Expression.match
import com.mapbox.mapboxsdk.style.expressions.Expression.stop
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAnchor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOffset
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconSize
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

import cz.jalmevel.cityguide.ListItemResolver
import cz.jalmevel.cityguide.model.SectionPojo
import cz.jalmevel.cityguide.preparator.Item
import cz.jalmevel.cityguide.utils.DeeplinkUtils
import cz.jalmevel.cityguide.utils.TextMaker
import cz.jalmevel.cityguide.utils.iconToRefactor
import cz.jalmevel.cityguide.viewModel.MapViewModel
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETDrawable
import cz.jalmevel.et_kutils.lets
import cz.jalmevel.et_kutils.observeOnce
import cz.jalmevel.et_kutils.gpx.Gpx
import cz.jalmevel.et_preparator.PreparatorUtils

import de.hdodenhof.circleimageview.CircleImageView
import de.komoot.rother_touren.utils.zip

import java.util.HashMap

class SectionMapFragment : MapBoxMapFragment() {

    companion object {
        /**
         * Stores the three values under string keys that onCreate reads back. showNavig defaults
         * to false, so the navigation menu item is hidden unless asked for.
         */
        fun newInstance(sectionColor: Int, sectionTitle: String, showNavig: Boolean = false): SectionMapFragment{
            val fragment = SectionMapFragment()
            val bundle = Bundle()
            bundle.putInt("sectionColor", sectionColor)
            bundle.putString("sectionTitle", sectionTitle)
            bundle.putBoolean("showNavig", showNavig)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Holds a boolean on each feature: true on the one selected feature and false on all others
     * after deselectAll. The marker layer enlarges a feature on it and the bubble layer filters on
     * it.
     */
    private val PROPERTY_SELECTED: String = "PROPERTY_SELECTED"
    internal val PROPERTY_TITLE: String = "PROPERTY_TITLE"
    internal val PROPERTY_GUID: String = "PROPERTY_GUID"
    internal val PROPERTY_TEXT: String = "PROPERTY_TEXT"
    internal val PROPERTY_THUMB_IMAGE: String = "PROPERTY_THUMB_IMAGE"
    private val PROPERTY_IMAGE_ID: String = "image_id"
    /**
     * Sources and layers are looked up by these ids, and the marker layer and the bubble layer
     * both read SYMBOL_SOURCE_ID.
     */
    private val SYMBOL_SOURCE_ID = "SYMBOL_SOURCE_ID"
    private val LINE_SOURCE_ID = "LINE_SOURCE_ID"
    private val SYMBOL_LAYER_ID = "SYMBOL_LAYER_ID"
    private val LINE_LAYER_ID = "LINE_LAYER_ID"
    internal val BUBBLE_LAYER_ID = "BUBBLE_LAYER_ID"
    /**
     * Backs symbolSource. Its feature properties are edited in place on selection and then sent
     * again to the source.
     */
    var featureCollection: FeatureCollection? = null
    /**
     * Inflated bubble views keyed by item title, so of two items with the same title only the
     * later view is kept.
     */
    var viewMap: HashMap<String, View>? = null
    var symbolSource: GeoJsonSource? = null
    var showNavig: Boolean = false
    /**
     * Camera saved in onPause. When it is non-null, logic restores it instead of fitting the
     * camera to the data.
     */
    var camPos: CameraPosition? = null

    /**
     * Cached input for logic. When either one is non-null, initMapbox uses these instead of
     * observing the view model.
     */
    var last: List<SectionPojo>? = null
    var lastGpx: String? = null

    override fun onPause() {
        camPos = mapBoxMap?.cameraPosition
        super.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // getInt and getBoolean return 0 and false for missing keys, so these blocks run
            // whenever arguments exist.
            arguments?.getInt("sectionColor")?.let { sectionColor = it }
            arguments?.getString("sectionTitle")?.let { sectionTitle = it }
            arguments?.getBoolean("showNavig")?.let { showNavig = it }
        } catch (e: Exception) {
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (showNavig) {
            // On tap, the view model's filtered list is observed once, so NavigateObserver handles
            // the first value delivered and then detaches.
            createMenuItem("Navigovat", iconToRefactor(504)) {
                activity?.let { activity ->
                    ViewModelProviders.of(activity).get(MapViewModel::class.java).filteredStaff?.observeOnce(NavigateObserver(this))
                }
            }
        }
    }

    /**
     * Does nothing without a context or a map. The location component is enabled on the style
     * already loaded, and then the streets style is set. Once that style loads, logic fills it. On
     * the first load both view-model LiveData are zipped, so logic gets the item list and the GPX
     * path together in one callback.
     */
    override fun initMapbox(first: Boolean) {
        if (context != null) {
            if (mapBoxMap != null) {
                mapBoxMap?.getStyle {
                    enableLocationComponent(it)
                }
                mapBoxMap?.uiSettings?.isAttributionEnabled = false
                mapBoxMap?.uiSettings?.isLogoEnabled = false
                mapBoxMap?.setStyle("mapbox://styles/mapbox/streets-v11") { style ->
                    if (last == null && lastGpx == null) {
                        activity?.let { activity ->
                            ViewModelProviders.of(activity).get(MapViewModel::class.java)?.let { viewModel ->
                                viewModel.filteredStaff?.let { staffLd ->
                                    viewModel.gpxPath.let { gpxPathLD ->
                                        staffLd.zip(gpxPathLD)?.let {
                                            // Only the first zipped value is used, so later
                                            // changes to the list or the path do not redraw the
                                            // map.
                                            it.observeOnce(Observer {  (staff, gpxPath) ->
                                                logic(staff, gpxPath, style)
                                            })
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        logic(last, lastGpx, style)
                    }
                }
            }
        }
    }


    /**
     * Builds everything drawn on the map from one section list and an optional GPX path, using
     * only the first SectionPojo. Each item with both coordinates becomes a point feature and
     * widens the bounds. counter counts those points, and lastMarker ends as the last of them, or
     * as the default coordinates if there are none. GPX points widen the same bounds but are not
     * counted.
     */
    fun logic(staff: List<SectionPojo>?, gpxPath: String?, style: Style){
        val latLngBoundsBuilder = LatLngBounds.Builder()
        var counter = 0
        var lastMarker = LatLng().apply { latitude = 49.3088; longitude = 14.1475; }
        staff?.firstOrNull()?.items?.forEach { itemPojo ->
        }

        val featureList: ArrayList<Feature> = ArrayList()

        staff?.firstOrNull()?.items?.forEach { itemPojo ->
            itemPojo.item?.let { item ->
                val properties = JsonObject()

                // The icon name is used before the icon id, and the lookup is resolved against the
                // first pojo's section.
                val drawableRes = ListItemResolver.inheritedIconIdRes(item.iconName ?: item.iconId?.toString(), staff?.firstOrNull()?.section)

                item.longitude?.let { lon -> item.latitude?.let { lat ->
                    lastMarker = LatLng(lat.toDouble(), lon.toDouble())
                    latLngBoundsBuilder.include(lastMarker)
                    counter++

                    properties.addProperty(PROPERTY_TITLE, item.title)
                    // The guid is stored as a string because the marker image name, the bubble
                    // image name and the detail lookup in handleClickBubble all come from it.
                    properties.addProperty(PROPERTY_GUID, item.guid.toString())
                    properties.addProperty(PROPERTY_TEXT, TextMaker.subtitle(itemPojo))
                    // Items without a thumbnail store "icon_" plus the resolved drawable id, for
                    // example "icon_42", which addBubble parses back to 42.
                    properties.addProperty(PROPERTY_THUMB_IMAGE, item.thumbnailPath?.value ?: "icon_$drawableRes")

                    featureList.add(Feature.fromGeometry(
                        Point.fromLngLat(lon.toDouble(), lat.toDouble()),
                        properties
                    ))
                } }
                // A marker image is registered for every item, including items without
                // coordinates. The marker layer finds it by the name "map-marker-<guid>".
                style.addImage("map-marker-${item.guid}", getMarkerBitmap(item, drawableRes))
            }
        }


        featureCollection = FeatureCollection.fromFeatures(featureList)

        symbolSource = GeoJsonSource(SYMBOL_SOURCE_ID, featureCollection)
        // Kept in symbolSource so that refreshSymbolSource can later replace its data with the
        // edited featureCollection.
        symbolSource?.let { mapBoxMap?.style?.addSource(it) }


        val line = ArrayList<Point>()
        // Only the first track's first segment is read, and lets skips points that lack latitude
        // or longitude. Point takes longitude first, while LatLng takes latitude first.
        gpxPath?.let { PreparatorUtils.getLocalFileFromPath(it) }?.let { Gpx.parseGpx(it) }?.let {
            it.treks?.firstOrNull()?.trekSegments?.firstOrNull()?.trekPoints
        }?.map { it.latitude to it.longitude }?.forEach { (lat, lon) ->
            lets(lat, lon) { lati, long ->
                latLngBoundsBuilder.include(LatLng(lati, long))
                line.add(Point.fromLngLat(long, lati))
            }
        }

        // The line source is added even without a GPX file, in which case it holds an empty
        // LineString.
        style.addSource(GeoJsonSource(
            LINE_SOURCE_ID,
            FeatureCollection.fromFeatures(arrayOf(Feature.fromGeometry(LineString.fromLngLats(line))))
        ))
        // Each layer reads a source added above, and layers added later draw on top of earlier
        // ones. So the track lies under the markers and the bubble lies over both.
        setupLineLayer()

        setUpSymbolLayer()
        setupBubbleLayer()

        setupClickListeners()



        // A saved camera is used first. Otherwise two or more item points fit the bounds with 100
        // px padding, and zero or one point centres on lastMarker at zoom 13. Example: one item
        // plus a GPX track centres on that item, because counter stays 1.
        camPos?.apply {
            mapBoxMap?.cameraPosition = this
        } ?: if (counter > 1) mapBoxMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBoundsBuilder.build(), 100))
        else mapBoxMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(lastMarker, 13.0))
    }

    private fun mergeToPin(back: Bitmap, front: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(back.width, back.height, back.config)
        val canvas = Canvas(result)
        val widthBack = back.width
        val widthFront = front.width
        val marginLeft = (widthBack - widthFront) / 2
        canvas.drawBitmap(back, 0f, 0f, null)
        canvas.drawBitmap(front, marginLeft.toFloat() / 4, marginLeft.toFloat() / 4, null)
        return result
    }

    /**
     * Draws the GPX line from LINE_SOURCE_ID, so that source must be added before this runs.
     */
    private fun setupLineLayer(){
        LineLayer(
            LINE_LAYER_ID,
            LINE_SOURCE_ID).apply {
            setProperties(
                lineWidth(5f),
                lineColor(Color.parseColor("#004677"))
            )
        }.let {
            mapBoxMap?.style?.addLayer(it)
        }
    }

    /**
     * Each point shows the image named "map-marker-" plus its guid, and overlap is allowed so
     * close markers all stay visible. The size matches the selected flag as text: "true" gives
     * 1.5, and anything else, including a missing flag, gives 1.0.
     */
    private fun setUpSymbolLayer(){
        SymbolLayer(SYMBOL_LAYER_ID, SYMBOL_SOURCE_ID).apply {
            withProperties(
                iconImage(concat(literal("map-marker-"), get(PROPERTY_GUID))),
                iconAllowOverlap(true),
                iconAnchor(Property.ICON_ANCHOR_BOTTOM),
                iconSize(match(Expression.toString(get(PROPERTY_SELECTED)), literal(1.0f as Number), stop("true", 1.5f)))
            )
        }.let {
            mapBoxMap?.style?.addLayer(it)
        }
    }


    /**
     * The filter draws only the selected feature. The {…} token takes the image name from the
     * feature's guid, and addBubble registers that image just before selection. The offset moves
     * the icon 150 right and 12 dp up from its bottom-right anchor.
     */
    private fun setupBubbleLayer(){
        mapBoxMap?.style?.addLayer(SymbolLayer(BUBBLE_LAYER_ID, SYMBOL_SOURCE_ID).apply {
            withProperties(
                    iconImage("{${PROPERTY_GUID}}"),
                    iconAnchor("bottom-right"),
                    iconOffset(arrayOf(150f, (-12f).getDp()))
            )
        }.withFilter(eq(get(PROPERTY_SELECTED), literal(true))))
    }

    /**
     * Sends the in-memory featureCollection again so the layers see the property changes, because
     * editing feature objects alone does not change what is rendered.
     */
    private fun refreshSymbolSource(){
        symbolSource?.let { featureCollection?.let { data -> it.setGeoJson(data) } }
    }

    fun setupClickListeners(){
        // interactions
        mapBoxMap?.run {
            // Bubbles are tested first because they lie over the markers. A tap on a bubble opens
            // the detail, and any other tap selects or clears a marker. Returning true consumes
            // the click.
            addOnMapClickListener {
                val screenPoint: PointF = this.projection.toScreenLocation(it)
                val features: List<Feature> = this.queryRenderedFeatures(screenPoint, BUBBLE_LAYER_ID)
                if (features.isNotEmpty()) {
                    // bubble click
                    handleClickBubble(features[0])
                } else {
                    // feature click
                    handleClickIcon(screenPoint)
                }
                return@addOnMapClickListener true
            }
        }
    }

    internal fun handleClickBubble(feature: Feature){
        // A missing or non-numeric guid falls back to 0L, which is still passed on to the detail
        // navigation.
        val guid = try {
            feature.getStringProperty(PROPERTY_GUID).toLong()
        } catch (e: Exception) {
            0L
        }
        activity?.let { DeeplinkUtils.navigateToDetail(it, guid, sectionColor) }
    }

    internal fun handleClickIcon(screenPoint: PointF) {
        // A hit selects the topmost marker under the tap. A miss clears every flag and refreshes,
        // and the bubble disappears through its filter.
        val features: List<Feature>? = mapBoxMap?.queryRenderedFeatures(screenPoint, SYMBOL_LAYER_ID)
        if (!features.isNullOrEmpty()) {
            setSelected(features[0])
        } else {
            deselectAll()
            refreshSymbolSource()
        }
    }


    /**
     * Order matters here. Clearing every flag first leaves at most one feature selected. The
     * bubble image must exist before the flag makes the bubble layer show it. Refreshing last
     * sends all the changes to the map at once.
     */
    private fun setSelected(feature: Feature) {
        deselectAll()
        addBubble(feature)
        selectFeature(feature)
        animateCameraToSelection(feature, mapBoxMap?.cameraPosition?.zoom)
        refreshSymbolSource()
    }

    private fun selectFeature(feature: Feature) {
        featureCollection?.apply {
            features()?.forEach {
                // Matches by guid, because the queried feature is a rendered copy and not an
                // element of featureCollection.
                if (it.getProperty(PROPERTY_GUID) == feature.getProperty(PROPERTY_GUID)) {
                    it.properties()?.addProperty(PROPERTY_SELECTED, true)
                }
            }
        }
    }

    private fun deselectAll() {
        featureCollection?.apply {
            features()?.forEach {
                it.properties()?.addProperty(PROPERTY_SELECTED, false)
            }
        }
    }



    fun addBubble(feature: Feature) {
        // Renders the item's info bubble to a bitmap and registers it in the style under the guid,
        // where the bubble layer looks for it.
        val view = LayoutInflater.from(context).inflate(cz.jalmevel.cityguide.R.layout.info_window_layout, null)
        val guid = feature.getStringProperty(PROPERTY_GUID)
        val title = feature.getStringProperty(PROPERTY_TITLE)
        val text = feature.getStringProperty(PROPERTY_TEXT)
        val thumb = feature.getStringProperty(PROPERTY_THUMB_IMAGE)
        view.findViewById<TextView>(cz.jalmevel.cityguide.R.id.titleTextView).apply {
            setText(title)
        }
        view.findViewById<TextView>(cz.jalmevel.cityguide.R.id.textTextView).apply {
            setText(text)
        }
        // An empty thumb hides the image. "icon_<id>" shows that drawable tinted with
        // sectionColor, or uses 0 when the id does not parse. Any other value is a thumbnail path
        // mapped to a local file under the app's files directory.
        if (thumb == "") {
            view.findViewById<AppCompatImageView>(cz.jalmevel.cityguide.R.id.thumbAppCompactImageView).apply {
                visibility = View.GONE
            }
        } else {
            if (thumb.startsWith("icon_")) {
                var defDrawable: Int = 0

                try {
                    defDrawable = thumb.split("icon_")[1].toInt()
                } catch (e: Exception) {}

                view.findViewById<AppCompatImageView>(cz.jalmevel.cityguide.R.id.thumbAppCompactImageView).apply {
                    setImageDrawable(getETDrawable(appContext, defDrawable, sectionColor))
                }

            } else {
                val myFile = "${appContext.filesDir.absolutePath}/${PreparatorUtils.DEFAULT_SRC_FOLDER}/${PreparatorUtils.getLocalFilename(thumb)}"
                view.findViewById<AppCompatImageView>(cz.jalmevel.cityguide.R.id.thumbAppCompactImageView).apply {
                    setImageBitmap(BitmapFactory.decodeFile(myFile))
                }
            }
        }

        // SymbolGenerator turns the inflated view into a bitmap usable as a map icon.
        val symbolBitmap = MapBoxMapFragment.SymbolGenerator.generate(view)
        mapBoxMap?.style?.addImage(guid, symbolBitmap)

        if (viewMap == null) viewMap = HashMap()
        viewMap?.put(title, view)
    }

    /**
     * Builds the marker bitmap. It shows the item's local thumbnail when a path exists, and the
     * resolved icon otherwise, inside a frame tinted with sectionColor.
     */
    private fun getMarkerBitmap(item: Item, iconRes: Int): Bitmap? {
        val view = LayoutInflater.from(context).inflate(cz.jalmevel.cityguide.R.layout.marker_layout, null)
        item.thumbnailPath?.value?.apply {
            val myFile = "${appContext.filesDir.absolutePath}/${PreparatorUtils.DEFAULT_SRC_FOLDER}/${PreparatorUtils.getLocalFilename(this)}"
            view.findViewById<CircleImageView>(cz.jalmevel.cityguide.R.id.imageThumb).apply {
                setImageBitmap(BitmapFactory.decodeFile(myFile))
            }
        } ?: kotlin.run {
            view.findViewById<CircleImageView>(cz.jalmevel.cityguide.R.id.imageThumb).apply {
                setImageResource(iconRes)
            }
        }

        ImageViewCompat.setImageTintList(view.findViewById<AppCompatImageView>(cz.jalmevel.cityguide.R.id.markerFrame), ColorStateList.valueOf(sectionColor))
        return MapBoxMapFragment.SymbolGenerator.generate(view)
    }

}
