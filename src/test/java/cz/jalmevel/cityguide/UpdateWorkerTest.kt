package cz.jalmevel.cityguide

import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import cz.jalmevel.cityguide.AppTestSupport.shown
import cz.jalmevel.cityguide.fragment.DashboardFragment3
import cz.jalmevel.cityguide.utils.CityguidePrefs
import cz.jalmevel.cityguide.utils.MessagesWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import java.util.Date
import java.util.concurrent.TimeUnit

/** J12: the periodic work that App enqueues re-imports changed content without a screen. */
@RunWith(AppTestRunner::class)
class UpdateWorkerTest {

    private fun value(sql: String, guid: Long): String? = AppTestSupport.offMain {
        DB.openHelper.readableDatabase.query(sql, arrayOf(guid)).use { if (it.moveToFirst()) it.getString(0) else null }
    }

    private fun itemTitle(guid: Long) = value("SELECT title FROM Item WHERE guid = ?", guid)

    @Test
    fun dailyWorkReimportsChangedContentSilently() {
        val activity = AppTestSupport.launch()
        StubServer.serveFeed("demo/diff/2.xml")

        // the unique periodic work that App enqueued at its start
        val workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication()) as WorkManagerImpl
        val work = workManager.getWorkInfosForUniqueWork("messageWorker").get().single()
        assertTrue(work.tags.contains(MessagesWorker::class.java.name))

        // a day without an app start; then WorkManager runs the work, as its scheduler does once
        // the period and the network constraint are met
        CityguidePrefs.prefs.edit().putLong("UPDATE_LAST_PLANNED", Date().time - TimeUnit.HOURS.toMillis(25)).commit()
        workManager.startWork(work.id.toString())

        // the feed's items are saved in order: once the new one is there, the import is through
        AppTestSupport.waitUntil("the new item") { itemTitle(1104) != null }
        assertEquals("Nový autobusový spoj k nádraží", itemTitle(1104))
        assertEquals("Uzavírka Hlavní ulice prodloužena", itemTitle(1101))
        assertNull(itemTitle(1102))
        assertEquals("Kultura, sport a zábava", value("SELECT subtitle FROM Section WHERE guid = ?", 10))
        // silently: the screen stays as it was
        assertTrue(activity.shown() is DashboardFragment3)
    }
}
