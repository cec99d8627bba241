/*
 * Exercises the dashboard's map tiles end to end. open taps a tile and waits until the style holds
 * the named GeoJSON sources. drawn tests which of the four known places have a rendered feature
 * with a matching etguid at their screen point. info and dialog reach the map's child fragments.
 * The tests cover the path from marker to info to detail and back after a stop and restart, a
 * section with no style URL, filter, style and date choices and how they are kept, and the feeling
 * map.
 */
package cz.jalmevel.cityguide

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.test.platform.app.InstrumentationRegistry
import com.mapbox.mapboxsdk.geometry.LatLng
import cz.jalmevel.cityguide.AppTestSupport.click
import cz.jalmevel.cityguide.AppTestSupport.rowWith
import cz.jalmevel.cityguide.AppTestSupport.shown
import cz.jalmevel.cityguide.AppTestSupport.tapMap
import cz.jalmevel.cityguide.AppTestSupport.texts
import cz.jalmevel.cityguide.AppTestSupport.waitForScreen
import cz.jalmevel.cityguide.AppTestSupport.waitUntil
import cz.jalmevel.cityguide.fragment.AdvancedMapFragment
import cz.jalmevel.cityguide.fragment.DetailFragment
import cz.jalmevel.cityguide.fragment.MapBoxMapInfoFragment
import cz.jalmevel.cityguide.model.SectionWithControls
import cz.jalmevel.cityguide.preparator.Section
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** J7: the advanced maps of the dashboard tiles "Mapa města" and "Pocitová mapa". */
@RunWith(AppTestRunner::class)
class AdvancedMapTest {

    /**
     * These points must match the section's GeoJSON. drawn only probes these spots, so an item
     * moved in the data would read as not drawn.
     */
    companion object {
        // The demo map items (section 30) where the section's GeoJSON puts them.
        val places = mapOf(
            "3001" to LatLng(48.9751, 14.4712), "3002" to LatLng(48.9728, 14.4789),
            "3003" to LatLng(48.9739, 14.4751), "3004" to LatLng(48.9722, 14.4698))
    }

    @Test
    fun cityMapMarkerShowsTheInfoWhoseRowOpensTheDetail() {
        val activity = AppTestSupport.launch()
        val map = open(activity, "Mapa města")
        // the last style option is taken, with the section's GeoJSON sources and its layers
        assertTrue(map.mapBoxMap!!.style!!.uri.endsWith("/style-letecka.json"))
        // With no filter chosen, all four places are drawn.
        assertEquals(places.keys, drawn(map))

        tapMap(map, places.getValue("3001"))
        waitUntil("the info window") { info(map)?.view?.let { texts(it).isNotEmpty() } == true }
        // The info window lists the item's title and then its subtitle, in layout order.
        assertEquals(listOf("Parkoviště U Rozhledny", "40 míst, zdarma"), texts(info(map)!!.view))
        click(rowWith(info(map)!!.view!!, "Parkoviště U Rozhledny"))
        val detail = activity.waitForScreen<DetailFragment>()
        waitUntil("the detail's text") { texts(detail.view).contains("40 míst, zdarma") }

        // the app left and taken up again: the map on the back stack survives the activity saving
        // its state, and comes back
        InstrumentationRegistry.getInstrumentation().run {
            // The app is sent to the background: it is paused, stopped and its state is saved into
            // a throwaway Bundle. It is then restarted, started and resumed.
            callActivityOnPause(activity)
            callActivityOnStop(activity)
            callActivityOnSaveInstanceState(activity, Bundle())
            callActivityOnRestart(activity)
            callActivityOnStart(activity)
            callActivityOnResume(activity)
        }
        activity.onBackPressed()
        val again = activity.waitForScreen<AdvancedMapFragment>()
        // The map fragment reloads after coming back, so the test polls until all four items are
        // drawn again.
        waitUntil("the items again") { drawn(again) == places.keys }
    }

    @Test
    fun aMapSectionWithoutAStyleUrlOpensToo() {
        val activity = AppTestSupport.launch()
        // The section's URL has no style part. The check only needs the screen to open with the
        // section's title.
        activity.navigator.navigateToAdvancedMapFragment(SectionWithControls().apply {
            section = Section(99, title = "Mapa bez stylu").also { it.url = "cityguide://mapbox" }
        })
        assertEquals("Mapa bez stylu", activity.waitForScreen<AdvancedMapFragment>().sectionTitle)
    }

    @Test
    fun filterStyleAndDateChoicesChangeTheMapAndAreEachKept() {
        val activity = AppTestSupport.launch()
        var map = open(activity, "Mapa města")

        // the dialog marks the options not seen yet
        click(menuItem(activity, "Filter"))
        val filter = dialog(map, "dialog_filter_mapboxmap")
        // Rows of options not seen yet end in a non-breaking space and "NOVÉ". rowWith also
        // matches that suffix, so "Kontejnery" finds its row.
        assertEquals(listOf("Vrstvy", "Parkoviště\u00A0NOVÉ", "Kontejnery\u00A0NOVÉ"), texts(filter))
        click(rowWith(filter, "Kontejnery"))
        // After this tap only 3003 and 3004 remain, so those two are the containers and 3001 and
        // 3002 are the parking places.
        waitUntil("only the containers") { drawn(map) == setOf("3003", "3004") }
        // the header switches its whole group on
        click(rowWith(filter, "Vrstvy"))
        waitUntil("all layers by the header") { drawn(map) == places.keys }
        click(rowWith(filter, "Parkoviště"))
        waitUntil("the header's other row") { drawn(map) == setOf("3003", "3004") }
        close(map, "dialog_filter_mapboxmap")

        // the other style has the same layers, and the filter stays applied
        click(menuItem(activity, "Date Filter"))
        val dates = dialog(map, "dialog_date_filter_mapboxmap")
        assertEquals(listOf("Základní mapa", "Letecká mapa", "Svoz v pondělí a ve středu", "Svoz o víkendu"), texts(dates))
        click(rowWith(dates, "Základní mapa"))
        // The style change must keep the filter: the basic style URI is loaded and only the
        // containers are drawn.
        waitUntil("the basic style") { map.mapBoxMap?.style?.uri?.endsWith("/style.json") == true && drawn(map) == setOf("3003", "3004") }
        // the date option keeps the containers emptied at the weekend
        click(rowWith(dates, "Svoz o víkendu"))
        // The weekend collection leaves 3004 as the only container drawn.
        waitUntil("the weekend containers") { drawn(map) == setOf("3004") }
        close(map, "dialog_date_filter_mapboxmap")

        // opened again, the map shows all three choices
        activity.onBackPressed()
        activity.waitForScreen<cz.jalmevel.cityguide.fragment.DashboardFragment3>()
        // The reopened map is a new fragment, and it must still show the basic style and only
        // 3004.
        map = open(activity, "Mapa města")
        assertTrue(map.mapBoxMap!!.style!!.uri.endsWith("/style.json"))
        waitUntil("the kept choices") { drawn(map) == setOf("3004") }
    }

    @Test
    fun feelingMapShowsThePlacesOfItsStyle() {
        val activity = AppTestSupport.launch()
        val map = open(activity, "Pocitová mapa", listOf("pocity"))
        // This point lies in the "pocity" source of the feeling style. It is not in places,
        // because drawn covers only section 30.
        tapMap(map, LatLng(48.97447, 14.47434))
        waitUntil("the info window") { info(map)?.view?.let { texts(it).isNotEmpty() } == true }
        assertEquals(listOf("Náměstí Míru", "Tady se cítím dobře"), texts(info(map)!!.view))
    }

    /** Opens a dashboard tile and waits until its map has loaded [source]. */
    private fun open(activity: MainActivity, tile: String, sources: List<String> = listOf("parkoviste", "kontejnery")): AdvancedMapFragment {
        click(rowWith(activity.shown()!!.view!!, tile))
        val map = activity.waitForScreen<AdvancedMapFragment>()
        // By default the map counts as loaded once both the parking and container sources exist in
        // its style.
        waitUntil("the map's data") { sources.all { map.mapBoxMap?.style?.getSource(it) != null } }
        return map
    }

    /** The demo items that the map draws where they lie. */
    private fun drawn(map: AdvancedMapFragment): Set<String> {
        // Before the map is ready the result is empty, so a waitUntil on drawn keeps polling.
        val mapboxMap = map.mapBoxMap ?: return emptySet()
        // Each place is projected to its screen pixel. It counts as drawn when some rendered
        // feature there has an etguid equal to its key.
        return places.filter { (guid, latLng) ->
            mapboxMap.queryRenderedFeatures(mapboxMap.projection.toScreenLocation(latLng))
                .any { it.getStringProperty("etguid") == guid }
        }.keys
    }


    /**
     * The safe cast gives null until the info fragment has been added, which is what the waits
     * above rely on.
     */
    private fun info(map: AdvancedMapFragment) =
        map.childFragmentManager.findFragmentById(R.id.infoWindowFrameLayout) as? MapBoxMapInfoFragment

    private fun menuItem(activity: MainActivity, title: String): View {
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        // first throws when no item has this title. The action view is what gets clicked, and an
        // item without one fails on the non-null assertion.
        return (0 until menu.size()).map { menu.getItem(it) }.first { it.title == title }.actionView!!
    }

    /** The content of the map's dialog under [tag], once it shows rows. */
    private fun dialog(map: AdvancedMapFragment, tag: String): View {
        lateinit var content: View
        waitUntil(tag) {
            val dialog = (map.childFragmentManager.findFragmentByTag(tag) as? androidx.fragment.app.DialogFragment)?.dialog
            // content is set whenever a decor view exists, but the wait ends only once that view
            // shows text. It is therefore assigned by the time it is returned.
            dialog?.window?.decorView?.also { content = it }?.let { texts(it).isNotEmpty() } == true
        }
        return content
    }

    private fun close(map: AdvancedMapFragment, tag: String) {
        (map.childFragmentManager.findFragmentByTag(tag) as androidx.fragment.app.DialogFragment).dialog!!.onBackPressed()
        // The dismissal runs on the main looper, so the looper is run briefly before the next
        // step.
        AppTestSupport.idleFor(50)
    }
}
