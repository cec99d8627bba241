/*
 * Launches the app, waits for the dashboard tiles and taps "O aplikaci". The test passes once the
 * about screen shows its opening text and the about_title string.
 */
package cz.jalmevel.cityguide

import cz.jalmevel.cityguide.AppTestSupport.shown
import cz.jalmevel.cityguide.AppTestSupport.texts
import cz.jalmevel.cityguide.AppTestSupport.waitForScreen
import cz.jalmevel.cityguide.AppTestSupport.waitUntil
import cz.jalmevel.cityguide.fragment.AboutFragment
import cz.jalmevel.cityguide.fragment.DashboardFragment3
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** J16: the about screen from its tile's cityguide://about. */
@RunWith(AppTestRunner::class)
class AboutTest {

    @Test
    fun theAboutTileShowsTheAboutScreen() {
        val activity = AppTestSupport.launch()
        val dashboard = activity.shown() as DashboardFragment3
        // The tiles arrive only after the import fills the list. A click made earlier would find
        // no row.
        waitUntil("the tiles") { (dashboard.rows.adapter?.itemCount ?: 0) > 0 }
        clickRow(dashboard.rows, "O aplikaci")

        val about = activity.waitForScreen<AboutFragment>()
        // The about text can appear after the fragment's view exists, so the test polls for it
        // instead of asserting once.
        waitUntil("the about text") { texts(about.view).any { it.startsWith("Průvodce městem") } }
        assertTrue(texts(about.view).contains(activity.getString(R.string.about_title)))
    }
}
