/*
 * The top-level helpers serve the list tests. rows reaches the RecyclerView of a widget-list
 * fragment, and rowView, rowTitles and clickRow read and tap its rows by scrolling each one into
 * view. SectionListTest opens sections from dashboard tiles or through the navigator. It checks
 * the row titles in order and where taps on them lead. The last test drives
 * MyDynamicWidgetRecyclerAdapter by hand, binding one view holder to two different widgets in
 * turn.
 */
package cz.jalmevel.cityguide

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cz.jalmevel.cityguide.AppTestSupport.shown
import cz.jalmevel.cityguide.AppTestSupport.texts
import cz.jalmevel.cityguide.AppTestSupport.waitForScreen
import cz.jalmevel.cityguide.AppTestSupport.waitUntil
import cz.jalmevel.cityguide.fragment.DashboardFragment3
import cz.jalmevel.cityguide.fragment.DetailFragment
import cz.jalmevel.cityguide.fragment.ListFragmentSimple
import cz.jalmevel.cityguide.preparator.Item
import cz.jalmevel.cityguide.widget.ListItemWidgetV2
import cz.jalmevel.et_kutils.widgetBase.IBaseWidgetFragment2
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.MyMapperContext
import cz.jalmevel.et_kutils.widgetBase.widgets.RoundedButtonWidget
import cz.jalmevel.et_preparator.StringPath
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rows of a widget-list screen (the dashboard, the lists). */
val Fragment.rows: RecyclerView get() = (this as IBaseWidgetFragment2).w.recyclerView!!

/** The view of row [p] of [rv], scrolled into view first (the screen shows only a few rows). */
fun rowView(rv: RecyclerView, p: Int): View {
    // Scrolling makes the row get a view holder, but the holder is attached on a later layout
    // pass, hence the wait.
    rv.scrollToPosition(p)
    waitUntil("row $p") { rv.findViewHolderForAdapterPosition(p) != null }
    return rv.findViewHolderForAdapterPosition(p)!!.itemView
}

/** The first text of each row of [rv] that shows any. */
fun rowTitles(rv: RecyclerView): List<String> =
    (0 until (rv.adapter?.itemCount ?: 0)).mapNotNull { texts(rowView(rv, it)).firstOrNull() }

/** Taps the first row of [rv] that shows [text]. */
fun clickRow(rv: RecyclerView, text: String) {
    (0 until rv.adapter!!.itemCount).asSequence().map { rowView(rv, it) }
        .first { v -> texts(v).any { text in it } }.performClick()
}

/** Waits until [activity] shows a screen of type [T] other than [old] and returns it. */
inline fun <reified T : Fragment> nextScreen(activity: MainActivity, old: Fragment?): T {
    // The identity check lets a new screen of the same class as old count. The view check waits
    // until that screen's view exists.
    waitUntil(T::class.java.simpleName) { activity.shown().let { it is T && it !== old && it.view != null } }
    return activity.shown() as T
}

/** J2: a section's list from its dashboard tile, and where its rows lead. */
@RunWith(AppTestRunner::class)
class SectionListTest {

    private fun openTile(title: String): Pair<MainActivity, ListFragmentSimple> {
        val activity = AppTestSupport.launch()
        val dashboard = activity.shown() as DashboardFragment3
        waitUntil("the tiles") { (dashboard.rows.adapter?.itemCount ?: 0) > 0 }
        clickRow(dashboard.rows, title)
        val list = activity.waitForScreen<ListFragmentSimple>()
        waitUntil("the rows of $title") { rowTitles(list.rows).size > 1 }
        return activity to list
    }

    @Test
    fun aTileOpensTheSectionListWhoseRowsOpenTheBrowserASubSectionAndAnItem() {
        val (activity, list) = openTile("Turistika")
        // by sortIndex: the section's own item (a business card, its initials first), the header
        // with its items, the sub-sections
        assertEquals(listOf("IC", "Památky", "Kostel sv. Jiljí", "Zámecký park", "Naučné stezky",
            "Mapa památek", "Turistické informace online"), rowTitles(list.rows))

        clickRow(list.rows, "Turistické informace online")
        // The link row's view intent is read from the application's started activities.
        val browser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://cityguide.example/turistika", browser.dataString)

        clickRow(list.rows, "Naučné stezky")
        // nextScreen skips the list already shown, which has the same class as the sub-section's
        // list.
        val subList = nextScreen<ListFragmentSimple>(activity, list)
        waitUntil("the sub-section's rows") { rowTitles(subList.rows) == listOf("Naučná stezka Rybníky") }

        clickRow(subList.rows, "Naučná stezka Rybníky")
        activity.waitForScreen<DetailFragment>()
    }

    @Test
    fun aCityguideLinkOpensTheScreenThatSchemeHandlerNames() {
        // the tile's cityguide://uredni_deska: the list of its section, with its headers
        val (_, board) = openTile("Úřední deska")
        // Headers such as "Vyhlášky" show as rows among the items, in sort order.
        assertEquals(listOf("Rozpočet města 2024 (PDF)", "Vyhlášky", "Vyhláška o nočním klidu", "Oznámení",
            "Svoz nebezpečného odpadu"), rowTitles(board.rows))
    }

    @Test
    fun aSectionWithoutRowsSaysItIsEmpty() {
        val activity = AppTestSupport.launch()
        val dashboard = activity.shown() as DashboardFragment3
        waitUntil("the sections") { dashboard.viewModel.dashboardSections.value != null }
        // "O aplikaci" has neither items nor sub-sections
        activity.navigator.navigateToList(dashboard.viewModel.dashboardSections.value!!.first { it.section?.guid == 70L })
        val list = activity.waitForScreen<ListFragmentSimple>()
        // A section with no rows shows a single row holding the empty text.
        waitUntil("the empty text") { rowTitles(list.rows) == listOf("Tato sekce je nyní prázdná.") }
    }

    @Test
    fun anItemWhoseImageFileIsMissingShowsNoEndlessSpinner() {
        val activity = AppTestSupport.launch()
        val dashboard = activity.shown() as DashboardFragment3
        waitUntil("the sections") { dashboard.viewModel.dashboardSections.value != null }
        // The item's thumbnail path names a file that does not exist. The insert goes through
        // offMain, away from the main thread.
        AppTestSupport.offMain { DB.itemDao().insert(Item(9001, itemSection = 70, title = "Bez obrázku", thumbnailPath = StringPath("img/chybi.png"))) }
        activity.navigator.navigateToList(dashboard.viewModel.dashboardSections.value!!.first { it.section?.guid == 70L })
        val list = activity.waitForScreen<ListFragmentSimple>()
        waitUntil("the item") { "Bez obrázku" in rowTitles(list.rows) }
        val row = (0 until list.rows.adapter!!.itemCount).map { rowView(list.rows, it) }.first { "Bez obrázku" in texts(it) }
        // The row's progress bar must leave the visible state once loading the image fails.
        waitUntil("the spinner gone") { row.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
    }

    @Test
    fun aRowBoundAgainForAnotherWidgetKeepsNothingOfTheOneBefore() {
        val activity = AppTestSupport.launch()
        val send = RoundedButtonWidget()
        val other = RoundedButtonWidget()
        val adapter = MyDynamicWidgetRecyclerAdapter(activity, MyMapperContext())
        adapter.updateData(MyDynamicWidgetListModel().apply {
            add(ListItemWidgetV2().apply { titleText = "s odkazem"; onClickListener = View.OnClickListener { } })
            add(ListItemWidgetV2().apply { titleText = "bez odkazu" })
            add(send)
            add(other)
        })
        // Positions 0 and 2 give one holder of the list item type and one of the button type.
        val rows = (0..2 step 2).map { adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(it)) }
        (0..3).forEach { adapter.onBindViewHolder(rows[it / 2], it) }

        // the item row has no click of the widget before, the button row is the other button's
        assertFalse(rows[0].itemView.hasOnClickListeners())
        send.buttonEnable(false)
        // Disabling the first button must not reach holder 1, which is now bound to the other
        // button.
        assertTrue(rows[1].itemView.findViewById<View>(R.id.button).isEnabled)
    }
}
