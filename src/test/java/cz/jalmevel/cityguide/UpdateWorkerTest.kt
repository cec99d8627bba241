package cz.jalmevel.cityguide

import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import cz.jalmevel.cityguide.AppTestSupport.shown
import cz.jalmevel.cityguide.fragment.DashboardFragment3
import cz.jalmevel.cityguide.preparator.Item
import cz.jalmevel.cityguide.utils.CityguidePrefs
import cz.jalmevel.cityguide.utils.MessagesWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import java.text.SimpleDateFormat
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
        // an item newer than the news, outside them
        AppTestSupport.offMain { DB.itemDao().insert(Item(9001, itemSection = 20, releaseDate = Date())) }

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
        val at = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        assertEquals(at.parse("2031-06-27T19:00:00")!!.time.toString(), value("SELECT startDate FROM Item WHERE guid = ?", 1001))
        // the news before this import are the ones that count as read
        assertEquals(at.parse("2024-03-04T08:00:00"), CityguidePrefs.getLastMessageReleaseDate())
        assertEquals("Kultura, sport a zábava", value("SELECT subtitle FROM Section WHERE guid = ?", 10))
        // silently: the screen stays as it was
        assertTrue(activity.shown() is DashboardFragment3)
    }
}
