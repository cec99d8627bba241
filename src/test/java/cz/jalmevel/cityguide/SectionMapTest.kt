package cz.jalmevel.cityguide

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.mapbox.geojson.LineString
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import cz.jalmevel.cityguide.AppTestSupport.shown
import cz.jalmevel.cityguide.AppTestSupport.texts
import cz.jalmevel.cityguide.AppTestSupport.waitForScreen
import cz.jalmevel.cityguide.AppTestSupport.waitUntil
import cz.jalmevel.cityguide.fragment.DetailFragment
import cz.jalmevel.cityguide.fragment.SectionMapFragment
import cz.jalmevel.cityguide.utils.DeeplinkUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.File

/** J6: the section map, from a map section's row and from a detail's map buttons. */
@RunWith(AppTestRunner::class)
class SectionMapTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppTestSupport.startServer()
        }
    }

    @Before
    fun reset() {
    }

    @Test
    fun mapSectionShowsItsItemsAsSymbolsWhoseBubbleLeadsToTheDetail() {
        val activity = AppTestSupport.launch()
        click(rowWith(activity.shown()!!.view!!, "Turistika"))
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
            val point = map.mapBoxMap!!.projection.toScreenLocation(latLng)
            assertTrue("$guid on screen", point.x in 0f..mapView.width.toFloat() && point.y in 0f..mapView.height.toFloat())
            assertTrue(guid, map.mapBoxMap!!.queryRenderedFeatures(point, "SYMBOL_LAYER_ID").any { it.getStringProperty("PROPERTY_GUID") == guid })
        }

        // a tap shows the item's bubble, a tap on the bubble its detail
        tap(map, items.getValue("2302"))
        waitUntil("the bubble") { map.viewMap?.get("Studánka U Buku") != null }
        assertEquals("Studánka U Buku", texts(map.viewMap!!.getValue("Studánka U Buku")).first())
        tap(map, items.getValue("2302"))
        val detail = activity.waitForScreen<DetailFragment>()
        waitUntil("the detail") { texts(detail.view).contains("Lesní studánka u staré bukové aleje.") }
    }

    @Test
    fun detailMapButtonsShowTheItemToNavigateToAndTheRouteAsALine() {
        val activity = AppTestSupport.launch()
        DeeplinkUtils.navigateToDetail(activity, 2201L, activity.getColor(R.color.primaryEtColor))
        val detail = activity.waitForScreen<DetailFragment>()
        waitUntil("the map buttons") { texts(detail.view).count { it == "Zobrazit na mapě" } == 2 }

        // the place button: the item alone, and "Navigovat" navigates to it
        click(rowWith(detail.view!!, "Zobrazit na mapě"))
        var map = activity.waitForScreen<SectionMapFragment>()
        waitUntil("the item") { symbols(map) == listOf("2201") }
        assertEquals(LatLng(48.97447f.toDouble(), 14.47434f.toDouble()), map.mapBoxMap!!.cameraPosition.target)
        assertEquals(13.0, map.mapBoxMap!!.cameraPosition.zoom, 0.0)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        val navigate = (0 until toolbar.menu.size()).map { toolbar.menu.getItem(it) }.first { it.title == "Navigovat" }
        toolbar.menu.performIdentifierAction(navigate.itemId, 0)
        AppTestSupport.idleFor(50)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString, intent.dataString!!.startsWith("geo:48.97447,14.47434?"))

        // the route button: the GPX track as a line, with the route's points of interest
        activity.onBackPressed()
        activity.waitForScreen<DetailFragment>()
        click(rowWith(activity.shown()!!.view!!, "Zobrazit na mapě", skip = 1))
        map = activity.waitForScreen<SectionMapFragment>()
        waitUntil("the route") { line(map).isNotEmpty() }
        val gpx = File(activity.filesDir, "src/trasa-rybniky.gpx").readText()
        assertEquals(Regex("<trkpt").findAll(gpx).count(), line(map).size)
        assertEquals(listOf("2302", "2303"), symbols(map))
    }

    private fun symbols(map: SectionMapFragment): List<String> =
        (map.mapBoxMap?.style?.getSource("SYMBOL_SOURCE_ID") as? GeoJsonSource)?.querySourceFeatures(null)
            ?.map { it.getStringProperty("PROPERTY_GUID") } ?: emptyList()

    private fun line(map: SectionMapFragment) =
        (map.mapBoxMap?.style?.getSource("LINE_SOURCE_ID") as? GeoJsonSource)?.querySourceFeatures(null)
            ?.flatMap { (it.geometry() as LineString).coordinates() } ?: emptyList()

    private fun tap(map: SectionMapFragment, latLng: LatLng) {
        val point = map.mapBoxMap!!.projection.toScreenLocation(latLng)
        val view = map.requireView().findViewById<MapView>(R.id.mapBoxMapView)
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.x, point.y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, point.x, point.y, 0))
        AppTestSupport.idleFor(50)
    }

    /** The row of the list under [root] that shows [text] (after [skip] such rows), scrolled into view. */
    private fun rowWith(root: View, text: String, skip: Int = 0): View {
        val list = find(root) { it is RecyclerView } as RecyclerView
        var found = 0
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            AppTestSupport.idleFor(20)
            val row = list.findViewHolderForAdapterPosition(position)?.itemView ?: continue
            if (texts(row).contains(text) && found++ == skip) return row
        }
        throw AssertionError("no row $text in ${texts(list)}")
    }

    /** Clicks the view or the first of its children that listens for clicks. */
    private fun click(view: View) {
        (find(view) { it.hasOnClickListeners() } ?: view).performClick()
        AppTestSupport.idleFor(50)
    }

    private fun find(view: View, predicate: (View) -> Boolean): View? {
        if (predicate(view)) return view
        if (view is ViewGroup) (0 until view.childCount).forEach { find(view.getChildAt(it), predicate)?.let { found -> return found } }
        return null
    }
}
