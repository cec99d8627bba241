/*
 * Shows one guide section on a Mapbox map. onCreate reads the section URL for a base style and a
 * list of GeoJSON URLs, which are fetched and added as sources to each style once it has fully
 * loaded. initMapbox wires the map: the style choice (styleFilterPrefs) can swap the whole style,
 * and after every style load new observers apply the date choice (dateFilterPrefs) as layer
 * filters and the filter choice (filterPrefs) as layer visibility. onActivityCreated posts filter,
 * style and date choices loaded from shared preferences to a CityguideViewModel and keeps the
 * toolbar badges counting them. A tap queries the rendered features carrying etguid, drops a
 * marker and shows their items in a child info fragment; the marker position survives recreation
 * through the infoMarkerLatLng key.
 */
package cz.jalmevel.cityguide.fragment

import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.mapbox.android.core.connectivity.ConnectivityReceiver
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.expressions.Expression.any
import com.mapbox.mapboxsdk.style.expressions.Expression.eq
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.expressions.Expression.literal
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.Property.NONE
import com.mapbox.mapboxsdk.style.layers.Property.VISIBLE
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

import cz.jalmevel.cityguide.FilterPrefs
import cz.jalmevel.cityguide.MainActivity
import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.model.SectionWithControls
import cz.jalmevel.cityguide.preparator.Control
import cz.jalmevel.cityguide.preparator.MapRepository
import cz.jalmevel.cityguide.viewModel.CityguideViewModel
import cz.jalmevel.cityguide.viewModel.ControlType
import cz.jalmevel.cityguide.viewModel.ignoreHiddenAndPassed
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.showOkDialog
import cz.jalmevel.et_kutils.visible

import java.io.IOException

/**
 * Map screen for one SectionWithControls, built on MapBoxMapFragment's mapBoxMap, loading overlay
 * and bottom info window; control types 6, 8 and 9 decide which toolbar items, choices and style
 * behaviour are set up.
 */
class AdvancedMapFragment : MapBoxMapFragment() {

    /**
     * Pairs a GeoJSON URL with its fetched text; geojsonData stays null until MapRepository
     * delivers it, and addSourcesIfAllIsReady skips the entry until then.
     */
    inner class GejsonMapData {
        var url: String? = null
        var geojsonData: String? = null
    }

    /**
     * Keyed by each URL's source-id query parameter, which is also the GeoJsonSource id on the
     * style; filled once in onCreate.
     */
    val geojsonUrlMap = hashMapOf<String, GejsonMapData>()

    companion object {
        // Passes the section as a serializable argument under "section", which onCreate reads
        // back.
        fun newInstance(section: SectionWithControls): AdvancedMapFragment {
            return AdvancedMapFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("section", section)
                }
            }
        }

        // Reads a bundled asset into a UTF-8 string, sizing the buffer from available() and
        // reading once; an IOException yields an empty string.
        fun getJson(path: String): String {
            return try {
                val inputStream = appContext.assets.open(path)

                val size = inputStream.available()

                val buffer = ByteArray(size)

                inputStream.read(buffer)

                inputStream.close()

                String(buffer, Charsets.UTF_8)
            } catch (e: IOException) {
                ""
            }
        }
    }

    /**
     * The tap marker on the map; addInfoMarker removes the previous one before placing a new one,
     * and onSaveInstanceState saves its position.
     */
    var inforMarker: Marker? = null
    var section: SectionWithControls? = null
    /**
     * Base style from the section URL's styleUrl parameter; stays empty when the URL or the
     * parameter is absent.
     */
    var styleUrl: String = ""
    /**
     * Position of the last tap, restored in onCreate from arguments or saved state and replayed as
     * a tap by initMapbox.
     */
    var lastInfoLatLng: LatLng? = null
    /**
     * Badged toolbar item set by handleControlsToolbar; the filterPrefs observer in
     * onActivityCreated writes its count.
     */
    var badgeMenuItem: MenuItem? = null
    // The style and date item's own badge, so that the filter's badge keeps its count
    var dateBadgeMenuItem: MenuItem? = null
    // What the loaded style's layers follow: the date and the filter choice
    private var layerObservers = listOf<Observer<FilterPrefs>>()

    /**
     * Only a MainActivity host gets its toolbar shown with the section title; other hosts are left
     * untouched.
     */
    override fun prepareNavigation(activity: FragmentActivity) {
        (activity as? MainActivity)?.showToolbar(
            0,
            sectionTitle,
            true
        )
    }

    /**
     * Runs with the map ready and returns at once without a context or map. Sets up style loading,
     * the style-choice observer, per-style layer observers, tap handling and marker removal on
     * camera moves.
     */
    override fun initMapbox(first: Boolean) {
        if (context == null || mapBoxMap == null) {
            return
        }

        // hideLoading runs from the style-loaded callbacks below or when the chosen style is
        // already the current one.
        showLoading()

        // Rotation and tilt gestures are turned off and the attribution is hidden.
        mapBoxMap?.uiSettings?.isRotateGesturesEnabled = false
        mapBoxMap?.uiSettings?.isTiltGesturesEnabled = false
        mapBoxMap?.uiSettings?.isAttributionEnabled = false

        requireView().findViewById<MapView>(R.id.mapBoxMapView)?.addOnDidFailLoadingMapListener(object :
            MapView.OnDidFailLoadingMapListener {
            override fun onDidFailLoadingMap(message: String?) {
                System.out.println("asdasd")
            }
        })

        requireView().findViewById<MapView>(R.id.mapBoxMapView)?.addOnDidFinishLoadingMapListener(object :
            MapView.OnDidFinishLoadingMapListener {
            override fun onDidFinishLoadingMap() {
                System.out.println("asdasd")
            }
        })

        requireView().findViewById<MapView>(R.id.mapBoxMapView)?.addOnSourceChangedListener(object : MapView.OnSourceChangedListener {
            override fun onSourceChangedListener(id: String) {
                System.out.println("asdasd")
            }
        })

        // With a type 8 control the style comes from the styleFilterPrefs observer below, so the
        // base style is set here only without one.
        val hasStyleControl = section?.controls?.any { it.control.type == 8 } ?: false

        if (!hasStyleControl) {
            mapBoxMap?.setStyle(
                Style.Builder()
                    .fromUri(styleUrl), object : Style.OnStyleLoaded {
                    override fun onStyleLoaded(style: Style) {
                        hideLoading()
                    }
                }
            )
        }

        // Replays a restored tap at once; the map-loaded listener below replays it again when the
        // map finishes loading and its features are rendered.
        lastInfoLatLng?.let {
            onLatLngClick(it)
        }

        // Type 9 options hold URLs whose styleUrl query parameter names a style; with none defined
        // the base style is put back, and comparing with the current style's uri skips reloading a
        // style already shown.
        viewModel.styleFilterPrefs.observe(this, Observer {  prefs ->
            val optionsByType = prefs.getAllFiltersByType(9)

            if (optionsByType.isEmpty()) {
                val currentUri = mapBoxMap?.style?.uri.toString()
                if (currentUri == styleUrl) {
                    hideLoading()
                } else {
                    mapBoxMap?.setStyle(Style.Builder().fromUrl(styleUrl), object : Style.OnStyleLoaded {
                        override fun onStyleLoaded(style: Style) {
                            hideLoading()
                        }
                    })
                }
            } else {
                var selected = prefs.getSelectedByType(9)

                // With nothing selected the last option becomes the choice: for options [a, b, c]
                // it is c, handed to prefs.addAndClone and used for this pass.
                if (selected.isEmpty()) {
                    prefs.addAndClone(optionsByType.last())
                    selected = listOf(optionsByType.last())
                }

                // Each selected URL requests its style in turn; hideLoading runs once that style
                // is current or has loaded.
                selected.forEach {  selectedUrl ->
                    val styledUrl = Uri.parse(selectedUrl).getQueryParameter("styleUrl")
                    if (mapBoxMap?.style?.uri.toString() == styledUrl) {
                        hideLoading()
                    } else {
                        mapBoxMap?.setStyle(Style.Builder().fromUrl(styledUrl), object : Style.OnStyleLoaded {
                            override fun onStyleLoaded(style: Style) {
                                hideLoading()
                                style.layers.forEach { layer ->
                                    println("XXXX layerid ${layer.id}")
                                }
                            }
                        })
                    }
                }
            }
        })

        requireView().findViewById<MapView>(R.id.mapBoxMapView)?.addOnDidFinishLoadingMapListener(object :
            MapView.OnDidFinishLoadingMapListener {
            override fun onDidFinishLoadingMap() {
                lastInfoLatLng?.let {
                    onLatLngClick(it)
                }
            }
        })

        requireView().findViewById<MapView>(R.id.mapBoxMapView)?.addOnDidFinishLoadingStyleListener(object : MapView.OnDidFinishLoadingStyleListener {
            override fun onDidFinishLoadingStyle() {
                // A new style comes without the section's GeoJSON sources.
                addSourcesIfAllIsReady()

                // The observers of the style before go; the new ones apply the current choice to
                // this style's layers.
                layerObservers.forEach { viewModel.dateFilterPrefs.removeObserver(it); viewModel.filterPrefs.removeObserver(it) }
                // The first observer is on dateFilterPrefs and the second on filterPrefs, each
                // registered through also as it is built; the list lets the next style load remove
                // both.
                layerObservers = listOf(Observer<FilterPrefs> { prefs ->
                    val optionsByType = prefs.getAllFiltersByType(10)

                    // Type 10 options describe layer filters in the form
                    // layerId,property[value,...].
                    if(optionsByType.isNotEmpty()) {
                        prefs.getSelectedByType(10).forEach {
                            // For "poi,kind[park,zoo]" parts is ["poi,kind", "park,zoo]"], so
                            // layerId is poi, layerProp is kind and the values once "]" is dropped
                            // are park and zoo, giving any(kind == park, kind == zoo).
                            val parts = it.split("[")
                            val layerData = parts[0].split(",")
                            val layerId = layerData[0]
                            val layerProp = layerData[1]

                            // The layer keeps only the features whose layerProp is one of the values.
                            val matches = ArrayList<Expression>()
                            for (value in parts[1].replace("]", "").split(",")) {
                                matches.add(eq(get(layerProp), literal(value)))
                            }
                            // Only circle and symbol layers take the filter; a missing layer or
                            // one of another kind is left as it is.
                            when (val layer = mapBoxMap?.style?.getLayer(layerId)) {
                                is CircleLayer -> layer.setFilter(any(*matches.toTypedArray()))
                                is SymbolLayer -> layer.setFilter(any(*matches.toTypedArray()))
                            }
                        }
                    }
                }.also { viewModel.dateFilterPrefs.observe(this@AdvancedMapFragment, it) },

                Observer<FilterPrefs> { prefs ->
                    val optionAll = prefs.getAllFiltersByType(3)

                    // Type 3 options name comma-separated layer lists; all of them are hidden
                    // first, so a layer no longer selected ends up hidden.
                    optionAll.forEach {
                        showLayers(it, false)
                    }

                    // With neither a type 3 nor a type 2 selection, every type 3 layer is shown
                    // again.
                    if(prefs.getSelectedByType(3).isEmpty() && prefs.getSelectedByType(2).isEmpty()) {
                        optionAll.forEach {
                            showLayers(it, true)
                        }
                    } else {
                        // The option values keep the case of the layer ids; selected holds them
                        // lowercased.
                        (prefs.getSelectedByType(2) + prefs.getSelectedByType(3)).forEach {
                            showLayers(it, true)
                        }
                    }

                    // show layer selected from adapter
                    val optionSelected = prefs.getSelectedByType(2)

                    // Without a type 2 selection the pass ends here; otherwise the type 2 and type
                    // 3 selections are shown once more.
                    if(optionSelected.isEmpty()) {
                        return@Observer
                    }

                    (optionSelected + prefs.getSelectedByType(3)).forEach {
                        showLayers(it, true)
                    }
                }.also { viewModel.filterPrefs.observe(this@AdvancedMapFragment, it) })
            }
        })

        // While animationRunning is false any camera move removes the tap marker and hides the
        // info window; during a running animation they stay.
        mapBoxMap?.addOnCameraMoveListener(object : MapboxMap.OnCameraMoveListener {
            override fun onCameraMove() {
                if (!animationRunning) {
                    removeInfoMarker()
                }
            }
        })

        // Returning true marks the click as handled, so Mapbox does not pass it to click listeners
        // added later.
        mapBoxMap?.addOnMapClickListener(object : MapboxMap.OnMapClickListener {
            override fun onMapClick(latlng: LatLng): Boolean {
                onLatLngClick(latlng)
                return true
            }
        })
    }

    /**
     * Splits layerId on commas and sets each named layer of the current style to visible or none,
     * skipping names with no such layer; for "roads,labels" with show false both layers get
     * visibility none.
     */
    private fun showLayers(layerId: String, show: Boolean) {
        val layers = layerId.split(",")

        layers.forEach {
            val layer = mapBoxMap?.style?.getLayer(it)

            if (layer != null) {
                if (!show) {
                    layer.setProperties(
                        visibility(NONE)
                    )
                } else {
                    layer.setProperties(
                        visibility(VISIBLE)
                    )
                }
            }
        }
    }

    /**
     * Projects the point to the screen, returning without a projection, and queries every rendered
     * feature there; only features with an etguid property become items, carrying their etguid,
     * ettitle and ettext strings.
     */
    fun onLatLngClick(latlng: LatLng) {
        val screenPoint = mapBoxMap?.projection?.toScreenLocation(latlng) ?: return

        // Query layers
        val renderedFeatures = mapBoxMap?.queryRenderedFeatures(screenPoint)

        val layerData = arrayListOf<MapBoxMapInfoFragment.MapBoxMapItem>()
        renderedFeatures?.forEach { feature ->
            if (feature.properties()?.asJsonObject?.has("etguid") == true) {

                val guid = feature.properties()?.asJsonObject?.get("etguid")?.asString
                val etTitle = feature.properties()?.asJsonObject?.get("ettitle")?.asString
                val etText = feature.properties()?.asJsonObject?.get("ettext")?.asString

                layerData.add(
                    MapBoxMapInfoFragment.MapBoxMapItem(guid, etTitle, etText)
                )
            }
        }

        // One item gives showBigInfo false, two or more give true; with no items the marker and
        // info window are left as they are.
        if (!layerData.isEmpty()) {
            addInfoMarker(latlng, layerData.size > 1)

            childFragmentManager.beginTransaction().replace(
                R.id.infoWindowFrameLayout,
                MapBoxMapInfoFragment.newInstance(layerData)
            ).commit()
        }
    }

    /**
     * Without connectivity the back stack is popped, an OK dialog is shown and the method returns
     * before super.onViewCreated, so the base class's view setup does not run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if(!ConnectivityReceiver.isConnected(context)) {
            fragmentManager?.popBackStack()
            context?.let {
                it.showOkDialog(
                    "Chyba internetového připojení",
                    "Prosím zkontrolujte připojeni k internetu a akci opakujte."
                )
            }

            return
        }

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Adds one GeoJsonSource per fetched entry, keyed by its source-id, only once the current
     * style has fully loaded. It runs after each style load and after each fetch, so whichever
     * comes last adds the sources; entries without data are skipped, as return@forEach only moves
     * on to the next entry.
     */
    fun addSourcesIfAllIsReady() {
        val style: Style = mapBoxMap?.style ?: return
        if(!style.isFullyLoaded) {
            return
        }

        var allIsAdded = true
        geojsonUrlMap.entries.forEach {
            if(it.value.geojsonData == null) {
                allIsAdded = false
                return@forEach
            }

            // On the main thread, as the map wants its style changed
            mapBoxMap?.style?.addSource(GeoJsonSource(it.key, it.value.geojsonData))
        }
    }

    /**
     * Posts the section guid, 0 when absent, and for each control type present hooks up badge
     * counts plus options and choices from shared preferences: type 6 for the filter, type 8 for
     * the style and type 9 for the date.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A ViewModel scoped to this fragment.
        val viewModel = ViewModelProviders.of(this).get(CityguideViewModel::class.java)
        val menuSectionGuid = section?.section?.guid ?: 0L

        viewModel.sectionGuid.postValue(menuSectionGuid)

        val hasFilterControl = section?.controls?.any { it.control.type == 6 } ?: false
        val hasStyleControl = section?.controls?.any { it.control.type == 8 } ?: false
        val hasDateControl = section?.controls?.any { it.control.type == 9 } ?: false

        val controls: MutableSet<ControlType> = LinkedHashSet()

        if (hasFilterControl) {
            // The badge shows the count of newOptionsPredicates and is hidden at zero.
            viewModel.filterPrefs.observe(this, Observer {
                val filterCount = it.newOptionsPredicates.size
                badgeMenuItem?.actionView?.findViewById<TextView>(R.id.badgeTextView)?.let { badge ->
                    badge.text = filterCount.toString()
                    badge.visible(filterCount > 0)
                }
            })

            val sectionGuid = menuSectionGuid

            // Each emission of sectionsEager.ignoreHiddenAndPassed() reloads the first type 6
            // control's options sorted by sortIndex and its stored choice, keyed by the section
            // guid.
            viewModel.sectionsEager.ignoreHiddenAndPassed().observe(this, Observer {
                val filterControl = section?.controls?.firstOrNull { it.control.type == 6 }
                viewModel.filterOptions.postValue(filterControl?.options?.sortedBy { it.sortIndex } ?: emptyList())

                viewModel.filterPrefs.postValue(FilterPrefs.loadFromSharedPrefs(sectionGuid, filterControl?.options?.sortedBy { it.sortIndex } ?: emptyList()))
            })
            controls.add(ControlType.FILTER)
        }
        if (hasStyleControl || hasDateControl) {
            // Style and date controls share styleFilterPrefs for the count on their own item's
            // badge.
            viewModel.styleFilterPrefs.observe(this, Observer {
                val filterCount = it.newOptionsPredicates.size
                dateBadgeMenuItem?.actionView?.findViewById<TextView>(R.id.badgeTextView)?.let { badge ->
                    badge.text = filterCount.toString()
                    badge.visible(filterCount > 0)
                }
            })

            if(hasStyleControl) {
                val sectionGuid = menuSectionGuid

                // Each emission reloads the first type 8 control's options, sorted by sortIndex,
                // and its stored choice.
                viewModel.sectionsEager.ignoreHiddenAndPassed().observe(this, Observer {
                    val filterControl = section?.controls?.firstOrNull { it.control.type == 8 }
                    viewModel.styleFilterOptions.postValue(
                        filterControl?.options?.sortedBy { it.sortIndex } ?: emptyList()
                    )
                    // Stored under the control's guid: the filter's choice has the section's.
                    viewModel.styleFilterPrefs.postValue(
                        FilterPrefs.loadFromSharedPrefs(
                            filterControl?.control?.guid ?: sectionGuid,
                            filterControl?.options?.sortedBy { it.sortIndex } ?: emptyList()
                        )
                    )
                })
            }

            if(hasDateControl) {
                val sectionGuid = menuSectionGuid

                // Same as for the style control, using the first type 9 control and
                // dateFilterOptions and dateFilterPrefs, keyed by the control's guid or the
                // section guid without one.
                viewModel.sectionsEager.ignoreHiddenAndPassed().observe(this, Observer {
                    val filterControl = section?.controls?.firstOrNull { it.control.type == 9 }
                    viewModel.dateFilterOptions.postValue(
                        filterControl?.options?.sortedBy { it.sortIndex } ?: emptyList()
                    )
                    viewModel.dateFilterPrefs.postValue(
                        FilterPrefs.loadFromSharedPrefs(
                            filterControl?.control?.guid ?: sectionGuid,
                            filterControl?.options?.sortedBy { it.sortIndex } ?: emptyList()
                        )
                    )
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores the info marker position from the "infoMarkerLatLng" argument, or from the
        // state saved before a recreation.
        if (arguments?.containsKey("infoMarkerLatLng") == true) {
            lastInfoLatLng = arguments?.getParcelable("infoMarkerLatLng")
        }
        // Applied after the argument, so a saved position wins over the one passed in.
        savedInstanceState?.getParcelable<LatLng>("infoMarkerLatLng")?.let { lastInfoLatLng = it }

        (arguments?.getSerializable("section") as? SectionWithControls)?.let {
            section = it

            // The section URL carries styleUrl and array query parameters; array holds bracketed,
            // comma-separated GeoJSON URLs, each naming its source in source-id. For array
            // "[u1,u2]" the brackets are removed and u1 and u2 each get a map entry.
            section?.section?.url?.let { url ->
                Uri.parse(url).let { uri ->
                    styleUrl = uri.getQueryParameter("styleUrl") ?: ""
                    uri?.getQueryParameter("array")?.let { array ->
                        array.replace("[", "").replace("]", "").split(",").forEach { geojsonUrl ->
                            val sourceId = Uri.parse(geojsonUrl).getQueryParameter("source-id")
                            geojsonUrlMap.put(sourceId, GejsonMapData().apply {
                                this.url = geojsonUrl
                                // Fetched once; each loaded style then gets the source.
                                MapRepository.geojson(geojsonUrl).observe(this@AdvancedMapFragment, Observer { resource ->
                                    resource.data?.let { geojsonData = it; addSourcesIfAllIsReady() }
                                })
                            })
                        }
                    }
                }
            }

            // sectionTitle feeds the toolbar title in prepareNavigation; it is empty without a
            // title.
            sectionTitle = section?.section?.title ?: ""
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved under the key onCreate reads, so a recreated fragment replays the tap at this
        // position.
        if (inforMarker != null && inforMarker?.position != null) {
            outState.putParcelable("infoMarkerLatLng", inforMarker?.position)
        }

        super.onSaveInstanceState(outState)
    }

    /**
     * Replaces any previous marker, opens the bottom info window and animates the camera to the
     * point at a zoom of at least 14: a current zoom of 16 is kept, while 10 or an unknown zoom
     * becomes 14.
     */
    fun addInfoMarker(latLng: LatLng, showBigInfo: Boolean = true) {
        if (inforMarker != null) {
            inforMarker?.remove();
            lastInfoLatLng = null
        }

        showBottomInfoWindow(true, showBigInfo)

        lastInfoLatLng = latLng
        inforMarker = mapBoxMap?.addMarker(MarkerOptions().position(LatLng(latLng)))

        var zoomUniversal = 14.0

        if(mapBoxMap?.cameraPosition?.zoom ?: 0.0 > zoomUniversal) {
            zoomUniversal = mapBoxMap?.cameraPosition?.zoom  ?: zoomUniversal
        }

        animateCameraToPosition(latLng, zoomUniversal)
    }

    /**
     * Removes the marker from the map and hides the info window; lastInfoLatLng is left as it is.
     */
    fun removeInfoMarker() {
        if (inforMarker != null) {
            inforMarker?.remove();
        }

        showBottomInfoWindow(false)
    }

    /**
     * Removes the tap marker first; the tag check allows one filter dialog at a time, opened with
     * the section color and guid, or -1 without a section.
     */
    private fun showFilterDialog() {
        removeInfoMarker()

        val ft: FragmentTransaction = childFragmentManager.beginTransaction()
        if (childFragmentManager.findFragmentByTag("dialog_filter_mapboxmap") != null) {
            // one fragment dialog fragment max
            return
        }

        val filterDialogFragment =
            MapboxMapFilterDialogFragment.newInstance(sectionColor, section?.section?.guid ?: -1L)
        // Shown first: the dialog, and so its window, exists only from then on.
        filterDialogFragment.show(ft, "dialog_filter_mapboxmap")
        // Runs the commit now; show alone would only schedule it.
        childFragmentManager.executePendingTransactions()
        val layoutParams = WindowManager.LayoutParams()
        filterDialogFragment.dialog?.window?.let { dialogWindow ->
            layoutParams.copyFrom(dialogWindow.attributes)
            // Width is 60% of the screen width, for example 648 px on a 1080 px wide display, with
            // the height wrapping its content.
            layoutParams.width = (resources.displayMetrics.widthPixels * 0.60).toInt()
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        filterDialogFragment.dialog?.window?.attributes = layoutParams
    }

    /**
     * Same as showFilterDialog, for the date dialog under its own tag.
     */
    private fun showDateFilterDialog() {
        removeInfoMarker()

        val ft: FragmentTransaction = childFragmentManager.beginTransaction()
        if (childFragmentManager.findFragmentByTag("dialog_date_filter_mapboxmap") != null) {
            // one fragment dialog fragment max
            return
        }

        val filterDialogFragment =
            MapboxMapDateFilterDialog.newInstance(sectionColor, section?.section?.guid ?: -1L)
        filterDialogFragment.show(ft, "dialog_date_filter_mapboxmap")
        childFragmentManager.executePendingTransactions()
        val layoutParams = WindowManager.LayoutParams()
        filterDialogFragment.dialog?.window?.let { dialogWindow ->
            layoutParams.copyFrom(dialogWindow.attributes)
            layoutParams.width = (resources.displayMetrics.widthPixels * 0.60).toInt()
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        filterDialogFragment.dialog?.window?.attributes = layoutParams
    }

    /**
     * Adds the control items to the toolbar through handleControlsToolbar when the section is
     * known.
     */
    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        super.onCreateOptionsMenu(menu, inflater)

        section?.controls?.map { it.control }?.let { controls ->
            handleControlsToolbar(controls)
        }
    }

    /**
     * When both a type 8/9 control and a type 6 control exist, badgeMenuItem ends up as the
     * "Filter" item, because that item is created last; the "Date Filter" item stays in
     * dateBadgeMenuItem.
     */
    fun handleControlsToolbar(controls: List<Control>) {
        // Only the first type 8 or type 9 control counts, and either type gets the one item that
        // opens the date filter dialog.
        controls.firstOrNull{ it.type == 8 || it.type == 9}?.let {
            badgeMenuItem = createBadgedMenuItem(
                "Date Filter",
                R.drawable.ic_calendar_filter
            ) {
                showDateFilterDialog()
            }
            dateBadgeMenuItem = badgeMenuItem
        }

        // The first type 6 control adds the item that opens the filter dialog.
        controls.firstOrNull { it.type == 6 }?.let {
            badgeMenuItem = createBadgedMenuItem(
                "Filter",
                R.drawable.icon_502_1
            ) {
                showFilterDialog()
            }
        }
    }

    /**
     * Clears the info frame's views before super.onDestroyView, while requireView() still has a
     * view to return.
     */
    override fun onDestroyView() {
        requireView().findViewById<FrameLayout>(R.id.infoWindowFrameLayout).removeAllViews()
        super.onDestroyView()
    }
}
