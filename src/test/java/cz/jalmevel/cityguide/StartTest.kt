package cz.jalmevel.cityguide

import cz.jalmevel.cityguide.AppTestSupport.shown
import cz.jalmevel.cityguide.fragment.DashboardFragment3
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** J1: start, import of the content feed from the server, dashboard. */
@RunWith(AppTestRunner::class)
class StartTest {

    @Test
    fun importsTheFeedAndShowsATilePerDashboardSection() {
        val activity = AppTestSupport.launch()
        val dashboard = activity.shown() as DashboardFragment3
        AppTestSupport.waitUntil("the tiles") { (dashboard.w.adapter?.itemCount ?: 0) > 0 }

        // the demo feed has 10 top-level sections, "Aktuality" first by sortIndex
        assertEquals(10, dashboard.w.adapter!!.itemCount)
        assertEquals("Aktuality", AppTestSupport.texts(dashboard.view).first())
        // the feed's items are in the database
        assertEquals(2101L, AppTestSupport.offMain { DB.itemDao().loadItemGuid("https://cityguide.example/pamatky/kostel") })
    }
}
