/*
 * Opens SectionMapFragment from a map section's row and from a detail's two map buttons, then
 * checks what the map draws. symbols and line read the style's GeoJSON sources by id. They return
 * an empty list until the map, its style and the source exist, so the tests poll them. Positions
 * are checked with the map's projection and rendered-feature queries, and taps go through tapMap
 * at an item's coordinates.
 */
package cz.jalmevel.cityguide

import android.content.Intent
import androidx.appcompat.widget.Toolbar
import com.mapbox.geojson.LineString
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import cz.jalmevel.cityguide.AppTestSupport.click
import cz.jalmevel.cityguide.AppTestSupport.rowWith
import cz.jalmevel.cityguide.AppTestSupport.shown
import cz.jalmevel.cityguide.AppTestSupport.tapMap
import cz.jalmevel.cityguide.AppTestSupport.texts
import cz.jalmevel.cityguide.AppTestSupport.waitForScreen
import cz.jalmevel.cityguide.AppTestSupport.waitUntil
import cz.jalmevel.cityguide.fragment.DetailFragment
import cz.jalmevel.cityguide.fragment.SectionMapFragment
import cz.jalmevel.cityguide.utils.DeeplinkUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.File

/** J6: the section map, from a map section's row and from a detail's map buttons. */
@RunWith(AppTestRunner::class)
class SectionMapTest {

    @Test
    fun mapSectionShowsItsItemsAsSymbolsWhoseBubbleLeadsToTheDetail() {
        val activity = AppTestSupport.launch()
        click(rowWith(activity.shown()!!.view!!, "Turistika"))
        // Only some text is awaited, because the section list replaces the dashboard in the same
        // activity.
        waitUntil("the section list") { activity.shown()?.view?.let { texts(it).isNotEmpty() } == true }
        click(rowWith(activity.shown()!!.view!!, "Mapa památek"))
        val map = activity.waitForScreen<SectionMapFragment>()
        waitUntil("the symbols") { symbols(map).isNotEmpty() }

        // the section's items, each with its marker image, all inside the map
        assertEquals(listOf("2301", "2302", "2303"), symbols(map))
        val items = mapOf("2301" to LatLng(48.97890, 14.46510), "2302" to LatLng(48.96890, 14.48342), "2303" to LatLng(48.96702, 14.48095))
        val mapView = map.requireView().findViewById<MapView>(R.id.mapBoxMapView)
        items.forEach { (guid, latLng) ->
            assertNotNull(map.mapBoxMap!!.style!!.getImage("map-marker-$guid"))
            // Each item is projected to screen pixels, and both coordinates must fall inside the
            // map view's bounds.
            val point = map.mapBoxMap!!.projection.toScreenLocation(latLng)
            assertTrue("$guid on screen", point.x in 0f..mapView.width.toFloat() && point.y in 0f..mapView.height.toFloat())
            // The rendered symbol layer at that pixel must carry the item's guid.
            assertTrue(guid, map.mapBoxMap!!.queryRenderedFeatures(point, "SYMBOL_LAYER_ID").any { it.getStringProperty("PROPERTY_GUID") == guid })
        }

        // a tap shows the item's bubble, a tap on the bubble its detail
        tapMap(map, items.getValue("2302"))
        // The bubble's view is kept in viewMap under the item's title.
        waitUntil("the bubble") { map.viewMap?.get("Studánka U Buku") != null }
        assertEquals("Studánka U Buku", texts(map.viewMap!!.getValue("Studánka U Buku")).first())
        // A second tap at the same point, with the bubble open, opens the item's detail.
        tapMap(map, items.getValue("2302"))
        val detail = activity.waitForScreen<DetailFragment>()
        waitUntil("the detail") { texts(detail.view).contains("Lesní studánka u staré bukové aleje.") }
    }

    @Test
    fun detailMapButtonsShowTheItemToNavigateToAndTheRouteAsALine() {
        val activity = AppTestSupport.launch()
        DeeplinkUtils.navigateToDetail(activity, 2201L, activity.getColor(R.color.primaryEtColor))
        val detail = activity.waitForScreen<DetailFragment>()
        // The detail shows this text on two buttons, first the place and then the route.
        waitUntil("the map buttons") { texts(detail.view).count { it == "Zobrazit na mapě" } == 2 }

        // the place button: the item alone, and "Navigovat" navigates to it
        click(rowWith(detail.view!!, "Zobrazit na mapě"))
        var map = activity.waitForScreen<SectionMapFragment>()
        waitUntil("the item") { symbols(map) == listOf("2201") }
        // The expected values pass through Float, so they equal a target built from floats. The
        // double literal 48.97447 would differ in its low digits.
        assertEquals(LatLng(48.97447f.toDouble(), 14.47434f.toDouble()), map.mapBoxMap!!.cameraPosition.target)
        // The zoom is compared with no tolerance.
        assertEquals(13.0, map.mapBoxMap!!.cameraPosition.zoom, 0.0)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        val navigate = (0 until toolbar.menu.size()).map { toolbar.menu.getItem(it) }.first { it.title == "Navigovat" }
        toolbar.menu.performIdentifierAction(navigate.itemId, 0)
        // Lets the menu action's work run before the started intent is read.
        AppTestSupport.idleFor(50)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The geo URI starts with the item's coordinates and goes on with a query.
        assertTrue(intent.dataString, intent.dataString!!.startsWith("geo:48.97447,14.47434?"))

        // the route button: the GPX track as a line, with the route's points of interest
        activity.onBackPressed()
        activity.waitForScreen<DetailFragment>()
        // skip = 1 picks the second matching row, the route button.
        click(rowWith(activity.shown()!!.view!!, "Zobrazit na mapě", skip = 1))
        map = activity.waitForScreen<SectionMapFragment>()
        waitUntil("the route") { line(map).isNotEmpty() }
        val gpx = File(activity.filesDir, "src/trasa-rybniky.gpx").readText()
        // The line must have one coordinate for each trkpt in the track file, counted across all
        // line features.
        assertEquals(Regex("<trkpt").findAll(gpx).count(), line(map).size)
        // Only the route's points of interest are drawn as symbols.
        assertEquals(listOf("2302", "2303"), symbols(map))
    }

    /**
     * querySourceFeatures with null takes every feature, and the as? cast gives an empty list when
     * the source is missing.
     */
    private fun symbols(map: SectionMapFragment): List<String> =
        (map.mapBoxMap?.style?.getSource("SYMBOL_SOURCE_ID") as? GeoJsonSource)?.querySourceFeatures(null)
            ?.map { it.getStringProperty("PROPERTY_GUID") } ?: emptyList()

    private fun line(map: SectionMapFragment) =
        (map.mapBoxMap?.style?.getSource("LINE_SOURCE_ID") as? GeoJsonSource)?.querySourceFeatures(null)
            ?.flatMap { (it.geometry() as LineString).coordinates() } ?: emptyList()
}
