/*
 * Checks the list of this device's defect reports. Reports are posted straight to the stub ticket
 * service under a user id; then the dashboard tile opens DefectsListFragment, and the row texts
 * are compared. Only reports under the device's own id are listed, newest first, with drafts kept
 * on the device before them. JobUi holds helpers that DefectReportTest also uses: tapping tiles,
 * finding rows by scrolling a RecyclerView until one matches, posting reports off the main thread,
 * and making a small JPEG.
 */
package cz.jalmevel.cityguide

import android.content.Context
import android.os.Looper
import android.view.View
import cz.jalmevel.cityguide.AppTestSupport.clickMenu
import cz.jalmevel.cityguide.AppTestSupport.launch
import cz.jalmevel.cityguide.AppTestSupport.offMain
import cz.jalmevel.cityguide.AppTestSupport.shown
import cz.jalmevel.cityguide.AppTestSupport.texts
import cz.jalmevel.cityguide.AppTestSupport.waitForScreen
import cz.jalmevel.cityguide.AppTestSupport.waitUntil
import cz.jalmevel.cityguide.JobUi.rowOf
import cz.jalmevel.cityguide.JobUi.tapTile
import cz.jalmevel.cityguide.fragment.BaseDynamicWidgetFragmentV2
import cz.jalmevel.cityguide.fragment.Defect
import cz.jalmevel.cityguide.fragment.DefectsFragment
import cz.jalmevel.cityguide.fragment.DefectsListFragment
import cz.jalmevel.cityguide.fragment.DetailFragment
import cz.jalmevel.cityguide.utils.CityguidePrefs
import cz.jalmevel.cityguide.utils.OneSignalUtils
import cz.jalmevel.cityguide.widget.ListItemWidgetV2
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** J8: the "Závady" tile lists the reports this device sent; a row opens one, the add button a new one. */
@RunWith(AppTestRunner::class)
class DefectsListTest {

    @Test
    fun defectsTileListsThisDevicesReportsNewestFirstAndOpensThem() {
        val activity = launch()
        // The device's id; reports posted under any other id must not be listed.
        val me = OneSignalUtils.getId()
        JobUi.postReport("Rozbitá lampa", me, "veřejné osvětlení")
        // Posted under a foreign id, so this report is absent from the list.
        JobUi.postReport("Cizí závada", "X_jine_zarizeni", "ostatní")
        JobUi.postReport("Díra v silnici", me, "silnice a dopravní značky")

        activity.tapTile("Závady")
        val list = activity.waitForScreen<DefectsListFragment>()
        waitUntil("the reports") { texts(list.view).isNotEmpty() }
        // Newest first: the third post leads, and each report shows its title, then its category
        // with its state.
        assertEquals(listOf("Díra v silnici", "silnice a dopravní značky (Otevřeno)", "Rozbitá lampa", "veřejné osvětlení (Otevřeno)"),
            texts(list.view))
        // the open state's icon
        assertEquals(R.drawable.icon_1061_1, (list.w.adapter!!.model[0] as ListItemWidgetV2).iconRes)

        rowOf(list, "Díra v silnici").performClick()
        val detail = activity.waitForScreen<DetailFragment>()
        waitUntil("the defect's detail") { "Díra v silnici" in texts(detail.view) }
    }

    @Test
    fun draftsComeFirstAndARowWithoutThumbnailShowsAnIcon() {
        val activity = launch()
        val me = OneSignalUtils.getId()
        JobUi.postReport("S fotkou", me, "ostatní")
        JobUi.postReport("Bez fotky", me, "ostatní")
        val thumbnail = File(activity.filesDir, "thumb.jpg").apply { writeBytes(JobUi.jpeg()) }
        // The thumbnail is saved for the first posted report, the one titled "S fotkou".
        CityguidePrefs.saveThumbnailForDefect(StubServer.reports[0].guid, thumbnail.path)
        // This draft exists only in preferences and is never sent.
        CityguidePrefs.addUnCompleteDefect(Defect(title = "Rozpracovaná"))

        activity.tapTile("Závady")
        val list = activity.waitForScreen<DefectsListFragment>()
        // Five texts: the draft's title plus two for each sent report.
        waitUntil("the rows") { texts(list.view).size == 5 }
        assertEquals(listOf("Rozpracovaná", "Bez fotky", "ostatní (Otevřeno)", "S fotkou", "ostatní (Otevřeno)"), texts(list.view))
        val rows = (0 until 3).map { list.w.adapter!!.model[it] as ListItemWidgetV2 }
        // Only the report with a saved thumbnail gets an icon URL, and that URL is the thumbnail's
        // file path.
        assertEquals(listOf(null, null, thumbnail.path), rows.map { it.iconUrl })
        // The draft and the report without a thumbnail fall back to resource icons, and the
        // draft's icon differs from the open report's.
        assertEquals(listOf(R.drawable.icon_1000_1, R.drawable.icon_1061_1), rows.take(2).map { it.iconRes })
        // every row shows a picture: the thumbnail (or its placeholder while it loads) or the icon
        (0 until 3).forEach { assertNotNull(list.w.recyclerView!!.getChildAt(it).findViewById<android.widget.ImageView>(R.id.imageThumb).drawable) }
    }

    @Test
    fun withoutAPushRegistrationTheDeviceKeepsOneIdSoItsReportsAreListed() {
        val activity = launch()
        // the push service has not registered this device (yet)
        activity.getSharedPreferences("OneSignal", Context.MODE_PRIVATE).edit().remove("GT_PLAYER_ID").commit()
        // Posted after the removal, so getId must return the same id here as when the list filters
        // its reports.
        JobUi.postReport("Rozbitá lavička", OneSignalUtils.getId(), "ostatní")

        activity.tapTile("Závady")
        val list = activity.waitForScreen<DefectsListFragment>()
        waitUntil("the report") { texts(list.view).isNotEmpty() }
        assertEquals(listOf("Rozbitá lavička", "ostatní (Otevřeno)"), texts(list.view))
    }

    @Test
    fun withNothingSentThePlaceholderAndTheAddButtonOpenANewReport() {
        val activity = launch()
        activity.tapTile("Závady")
        val list = activity.waitForScreen<DefectsListFragment>()
        // The placeholder is the only text and begins with the no-reports message.
        waitUntil("the placeholder") { texts(list.view).singleOrNull()?.startsWith("Zatím nebyla odeslána žádná závada.") == true }

        // Tapping the placeholder opens an empty form with no title.
        rowOf(list, texts(list.view).single()).performClick()
        assertNull(activity.waitForScreen<DefectsFragment>().def.title)
        // Pops the form straight off the back stack rather than through onBackPressed.
        activity.supportFragmentManager.popBackStackImmediate()

        activity.waitForScreen<DefectsListFragment>()
        activity.clickMenu("Nová")
        assertNull(activity.waitForScreen<DefectsFragment>().def.title)
    }
}

/** What the defect and survey tests share: tiles, list rows, the toolbar menu, the ticket service. */
internal object JobUi {

    /** Taps the dashboard tile titled [title]. */
    fun MainActivity.tapTile(title: String) {
        // Cast to the widget base type so rowOf can search its list.
        val dashboard = shown() as BaseDynamicWidgetFragmentV2
        // Waits for the tiles to load before searching.
        waitUntil("the tiles") { (dashboard.w.adapter?.itemCount ?: 0) > 0 }
        rowOf(dashboard, title).performClick()
    }

    /** The row of [fragment]'s list that shows [text], scrolled into view. */
    fun rowOf(fragment: BaseDynamicWidgetFragmentV2, text: String) = rowWhere(fragment, text) { text in texts(it) }

    /** The first row of [fragment]'s list that [matches], scrolled into view once the list shows it. */
    fun rowWhere(fragment: BaseDynamicWidgetFragmentV2, what: String, matches: (View) -> Boolean): View {
        val list = fragment.w.recyclerView!!
        // Rows are only bound while in view, so each position is scrolled to and the looper idled
        // for 20 ms before its view holder is read; the lazy sequence stops at the first match, so
        // a match at position 3 costs four scrolls.
        val find = {
            (0 until (list.adapter?.itemCount ?: 0)).asSequence().mapNotNull { i ->
                list.scrollToPosition(i)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                list.findViewHolderForAdapterPosition(i)?.itemView?.takeIf(matches)
            }.firstOrNull()
        }
        waitUntil("a row with $what") { find() != null }
        // waitUntil discards the found view, so find runs once more to return it.
        return find()!!
    }

    /** Sends a report to the ticket service as the device [userId] does. */
    fun postReport(title: String, userId: String, category: String) = offMain {
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("name", title).addFormDataPart("category", category).addFormDataPart("userId", userId).build()
        val request = Request.Builder().url(StubServer.baseUrl() + "/services/client/send_report").post(form).build()
        // use closes the response; any code other than 200 fails the test.
        OkHttpClient().newCall(request).execute().use { assertEquals(200, it.code()) }
    }

    /** A small JPEG photo. */
    fun jpeg(): ByteArray = ByteArrayOutputStream().also {
        // A 40×30 RGB image with one pixel set, encoded as JPEG by ImageIO.
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB).apply { setRGB(1, 1, 0x3366cc) }, "jpg", it)
    }.toByteArray()
}
