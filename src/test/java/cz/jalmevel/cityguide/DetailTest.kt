package cz.jalmevel.cityguide

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.CalendarContract
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.RecyclerView
import cz.jalmevel.cityguide.AppTestSupport.clickMenu
import cz.jalmevel.cityguide.AppTestSupport.shown
import cz.jalmevel.cityguide.AppTestSupport.texts
import cz.jalmevel.cityguide.AppTestSupport.waitForScreen
import cz.jalmevel.cityguide.AppTestSupport.waitUntil
import cz.jalmevel.cityguide.fragment.DashboardFragment3
import cz.jalmevel.cityguide.fragment.DetailFragment
import cz.jalmevel.cityguide.fragment.ListFragmentSimple
import cz.jalmevel.et_gallery.PhotoPagerFragment
import cz.jalmevel.et_kutils.widgetBase.widgets.ImageWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File
import java.text.SimpleDateFormat

/** J4: the detail of an item with every part, its gallery and its share. */
@RunWith(AppTestRunner::class)
class DetailTest {

    private val app get() = RuntimeEnvironment.getApplication()
    // the stub server stands in the content server's origin in the feed's URLs
    private val server get() = StubServer.baseUrl()

    /** From the dashboard: the "Turistika" tile, then the row of the demo item 2101 that carries every part. */
    private fun openKostel(): Pair<MainActivity, DetailFragment> {
        val activity = AppTestSupport.launch()
        val dashboard = activity.shown() as DashboardFragment3
        waitUntil("the tiles") { (dashboard.rows.adapter?.itemCount ?: 0) > 0 }
        clickRow(dashboard.rows, "Turistika")
        val list = activity.waitForScreen<ListFragmentSimple>()
        waitUntil("the rows") { (list.rows.adapter?.itemCount ?: 0) > 1 }
        clickRow(list.rows, "Kostel sv. Jiljí")
        return activity to detailShown(activity)
    }

    /** The detail on screen once its POIs are in (the last part to load). */
    private fun detailShown(activity: MainActivity): DetailFragment {
        val detail = activity.waitForScreen<DetailFragment>()
        waitUntil("the detail's parts") { (detail.rows.adapter?.itemCount ?: 0) > 20 }
        return detail
    }

    /** The first row of [rv] that matches [p]. */
    private fun rowWhere(rv: RecyclerView, p: (View) -> Boolean): View =
        (0 until rv.adapter!!.itemCount).asSequence().map { rowView(rv, it) }.first(p)

    /** Taps the row showing [text], or its button. */
    private fun tap(rv: RecyclerView, text: String) {
        val row = rowWhere(rv) { v -> texts(v).any { text in it } }
        (row.findViewById<View>(R.id.button) ?: row).performClick()
    }

    private fun slides(detail: DetailFragment): LinearLayout =
        rowWhere(detail.rows) { it.findViewById<View>(R.id.slideContainer) != null }.findViewById(R.id.slideContainer)

    private fun started(): Intent = shadowOf(app).nextStartedActivity

    private fun share(activity: MainActivity) {
        activity.clickMenu("Sdílet")
        AppTestSupport.idleFor(100)
    }

    private fun spinnerShown(detail: DetailFragment) = detail.requireView().findViewById<View>(R.id.fl_loading).visibility == View.VISIBLE

    @Test
    fun anItemRowOpensTheDetailWithEveryPartItsGalleryAndItsShare() {
        // a device with an app that takes shared text
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/plain"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "cz.example.chat"; name = "Share" } })
        val (activity, detail) = openKostel()
        assertEquals("Kostel sv. Jiljí", activity.supportActionBar!!.title)

        // the parts in their order (the first line of each row with text)
        assertEquals(listOf("Kostel sv. Jiljí", "čtvrtek 12. 6. 2031 od 18:00 do 23:00", "Náměstí Míru 1",
            "Rezervovat prohlídku věže", "Zobrazit na mapě", "Kostel ze 14. století s vyhlídkovou věží. Více na webu města.",
            "Úřední hodiny", "Út–Ne 10:00–17:00", "Zobrazit online detail", "Body zájmu", "Rozhledna Hůrka", "Studánka U Buku",
            "Přílohy", "Historie kostela (PDF)", "Půdorys kostela", "Kontaktní informace", "Farní úřad", "fara@cityguide.example",
            "Web farnosti", "Kontakty", "FÚ", "Komentáře", "12. 3. 2024", "2. 4. 2024"),
            rowTitles(detail.rows).map { it.lines().first() })
        // the business card, read from the attribute's JSON
        assertEquals(listOf("FÚ", "Farní úřad", "Správa kostela a prohlídky", "Náměstí Míru 1",
            "+420 387 000 111\nfara@cityguide.example\nhttps://cityguide.example/fara"),
            texts(rowWhere(detail.rows) { "FÚ" in texts(it) }))
        // the header image, and the slider with the other two images
        assertEquals(2, slides(detail).childCount)

        // the header image opens the gallery at its photo
        rowView(detail.rows, 0).findViewById<View>(R.id.contentLinearLayout).performClick()
        val gallery = activity.waitForScreen<PhotoPagerFragment>()
        assertEquals("1/3", gallery.requireView().findViewById<TextView>(R.id.counterTextView).text.toString())

        // back at the detail, the share action sends a link through the chooser and ends its spinner
        activity.onBackPressed()
        val again = detailShown(activity)
        share(activity)
        assertEquals(Intent.ACTION_CHOOSER, started().action)
        assertTrue(again.isVisible && !spinnerShown(again))
    }

    @Test
    fun theButtonsStartTheirIntents() {
        val (_, detail) = openKostel()
        val rv = detail.rows

        tap(rv, "2031")
        val calendar = started()
        assertEquals(Intent.ACTION_INSERT, calendar.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, calendar.data)
        val local = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        assertEquals(local.parse("2031-06-12T18:00:00")!!.time, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        assertEquals(local.parse("2031-06-12T23:00:00")!!.time, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))
        assertEquals("Kostel sv. Jiljí", calendar.getStringExtra(CalendarContract.Events.TITLE))
        assertEquals("Náměstí Míru 1", calendar.getStringExtra(CalendarContract.Events.EVENT_LOCATION))

        tap(rv, "Farní úřad")
        started().let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:+420 387 000 111", it.dataString) }
        tap(rv, "fara@cityguide.example")
        started().let { assertEquals(Intent.ACTION_SENDTO, it.action); assertEquals("mailto:fara@cityguide.example", it.dataString) }
        // web pages, attachments and the action button open in the browser
        for ((row, url) in listOf("Web farnosti" to "https://cityguide.example/fara",
                "Historie kostela (PDF)" to "$server/data/demo/media/dokument.pdf",
                "Půdorys kostela" to "$server/data/demo/img/pudorys.png",
                "Rezervovat prohlídku věže" to "https://cityguide.example/prohlidky",
                "Zobrazit online detail" to "https://cityguide.example/pamatky/kostel")) {
            tap(rv, row)
            started().let { assertEquals(row, Intent.ACTION_VIEW, it.action); assertEquals(row, url, it.dataString) }
        }
        // a custom tab takes the section's colour
        tap(rv, "Zobrazit online detail")
        assertEquals(detail.sectionColor, started().getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0))
    }

    @Test
    fun aLocalCopyOfAnImageIsShownAndASlideOpensTheGalleryAtItsPhoto() {
        // the header image's file as the app copies it from its assets
        val copy = File(File(app.filesDir, "src").apply { mkdirs() }, "kostel-1.png").apply { writeBytes(byteArrayOf(1)) }
        val (activity, detail) = openKostel()
        assertEquals(Uri.fromFile(copy).toString(), (detail.w.adapter!!.model[0] as ImageWidget).url)

        slides(detail).getChildAt(0).performClick()
        val gallery = activity.waitForScreen<PhotoPagerFragment>()
        assertEquals("2/3", gallery.requireView().findViewById<TextView>(R.id.counterTextView).text.toString())
        @Suppress("UNCHECKED_CAST")
        val photos = gallery.requireArguments().getSerializable("PARAM_PHOTOS") as List<PhotoPagerFragment.Photo>
        assertEquals(listOf(true, false, false), photos.map { it.path != null })
    }

    @Test
    fun shareWithoutAConnectionOrAShareAppAndAMissingItem() {
        val (activity, detail) = openKostel()
        // no app takes shared text: nothing is started, and the spinner goes
        share(activity)
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(!spinnerShown(detail))

        // offline: a toast, no spinner
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        share(activity)
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
        assertTrue(!spinnerShown(detail))

        // an item that is not in the database: a toast and back
        activity.navigator.navigateToDetailPribram(9999L)
        waitUntil("back from the missing item") { activity.shown() === detail }
        assertEquals("Požadovaný obsah bohužel není k dispozici.", ShadowToast.getTextOfLatestToast())
    }
}
