/*
 * Opens a news or events ListFragment from its dashboard tile, then checks the row titles after a
 * search, a sort choice or filter switches. Each check polls rowTitles until it equals the
 * expected list exactly, order included, because the list updates asynchronously. openTile stores
 * the activity in the field that filterDialog and the menu clicks read, so it has to run first in
 * those tests. The last four tests call FilterPrefs, ListItemMediatorLiveData, the search widget
 * and ItemUtils directly, without the list screen.
 */
package cz.jalmevel.cityguide

import android.graphics.Color
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import cz.jalmevel.cityguide.AppTestSupport.clickMenu
import cz.jalmevel.cityguide.AppTestSupport.shown
import cz.jalmevel.cityguide.AppTestSupport.waitForScreen
import cz.jalmevel.cityguide.AppTestSupport.waitUntil
import cz.jalmevel.cityguide.fragment.DashboardFragment3
import cz.jalmevel.cityguide.fragment.FilterDialogFragment
import cz.jalmevel.cityguide.fragment.ListFragment
import cz.jalmevel.cityguide.model.ItemPojo
import cz.jalmevel.cityguide.model.SectionPojo
import cz.jalmevel.cityguide.preparator.Attribute
import cz.jalmevel.cityguide.preparator.Date
import cz.jalmevel.cityguide.preparator.Option
import cz.jalmevel.cityguide.utils.ItemUtils
import cz.jalmevel.cityguide.widget.W
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.text.SimpleDateFormat

/** J3: news and events from their tiles, with search, sort and the filter dialog. */
@RunWith(AppTestRunner::class)
class NewsEventsTest {

    companion object {
        const val CONCERT = "Koncert na náměstí"
        const val RUN = "Běh kolem rybníka"
    }

    private lateinit var activity: MainActivity

    /**
     * clickRow taps the first tile whose text contains title, so a title must not also appear in
     * an earlier tile's text.
     */
    private fun openTile(title: String): ListFragment {
        activity = AppTestSupport.launch()
        val dashboard = activity.shown() as DashboardFragment3
        waitUntil("the tiles") { (dashboard.rows.adapter?.itemCount ?: 0) > 0 }
        clickRow(dashboard.rows, title)
        val list = activity.waitForScreen<ListFragment>()
        waitUntil("the rows of $title") { rowTitles(list.rows).isNotEmpty() }
        return list
    }

    /** Opens the list's filter dialog and returns its list of switches. */
    private fun filterDialog(list: ListFragment): RecyclerView {
        activity.clickMenu("Filtr")
        // The dialog fragment is added after the menu click, so its tag is polled first; the cast
        // below would fail on null.
        waitUntil("the filter dialog") { list.childFragmentManager.findFragmentByTag("dialog_filter") != null }
        val dialog = list.childFragmentManager.findFragmentByTag("dialog_filter") as FilterDialogFragment
        // The switches are rows of the dialog's own RecyclerView, so they are looked up on its
        // Dialog and not among the activity's views.
        val switches = dialog.dialog!!.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the switches") { (switches.adapter?.itemCount ?: 0) > 0 }
        return switches
    }

    /**
     * The description string is built once, before waiting, so on a timeout it shows the titles
     * from the start of the wait.
     */
    private fun waitForRows(list: ListFragment, rows: List<String>) =
        waitUntil("rows $rows, showing ${rowTitles(list.rows)}") { rowTitles(list.rows) == rows }

    @Test
    fun theNewsTileListsTheVisibleNewsAndSearchNarrowsThem() {
        val list = openTile("Aktuality")
        // the hidden news item is left out
        waitForRows(list, listOf("Uzavírka Hlavní ulice", "Knihovna mění otevírací dobu"))

        // case and accents aside
        list.rows.findViewById<EditText>(R.id.editSearch).setText("HLAVNI")
        // Once the field holds text, the search row's first text is that text, so "HLAVNI" leads
        // the expected list. "Hlavní" matching "HLAVNI" shows the search ignores case and accents.
        waitForRows(list, listOf("HLAVNI", "Uzavírka Hlavní ulice"))
    }

    @Test
    fun sortingByDateReordersTheEvents() {
        val list = openTile("Akce")
        // the event that is over is left out
        waitForRows(list, listOf(CONCERT, RUN))

        activity.clickMenu("Řadit")
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1) // "Podle data"
        waitForRows(list, listOf(RUN, CONCERT))
    }

    @Test
    fun aFilterSwitchNarrowsTheEventsAndClosingItsChipLiftsIt() {
        val list = openTile("Akce")
        clickRow(filterDialog(list), "Sport")
        // The chips row now shows a "Sport" chip as its first text, so it appears as a title ahead
        // of the one remaining event.
        waitForRows(list, listOf("Sport", RUN))

        // the chips' row follows the search field
        (rowView(list.rows, 1).findViewById<ViewGroup>(R.id.chipsContainer).getChildAt(0) as Chip).performCloseIconClick()
        // Closing the only chip also removes that row, and both events show again.
        waitForRows(list, listOf(CONCERT, RUN))
    }

    @Test
    fun unswitchingEachRowUnderASwitchedHeaderLiftsTheFilter() {
        val list = openTile("Akce")
        val switches = filterDialog(list)
        // The header is tapped before each of its two rows, and every tap toggles, so the rows end
        // switched off.
        clickRow(switches, "Druh akce")
        clickRow(switches, "Kultura")
        clickRow(switches, "Sport")
        // every switch is off again: no filter, no chip
        waitForRows(list, listOf(CONCERT, RUN))
    }

    @Test
    fun chipsAndTheirClosingMatchOptionValuesWhateverTheirCase() {
        val options = listOf(Option(1, 1, value = "Druh", name = "Druh akce", type = 2),
            Option(2, 2, value = "Kultura", name = "Kultura", type = 3))
        // addAndClone returns new prefs with "Kultura" selected and leaves the loaded prefs as
        // they were.
        val prefs = FilterPrefs.loadFromSharedPrefs(7, options).addAndClone("Kultura")
        assertEquals(listOf("Kultura"), prefs.getStringsForChips())
        // and so does an item's attribute
        assertTrue(prefs.shouldShowItem(ItemPojo().apply { attributes = listOf(Attribute(1, type = 12, value = "KULTURA")) }))
        assertTrue(prefs.removeAndCloneFromChip("Kultura").selected.isEmpty())
    }

    @Test
    fun theListShowsWhenTheSortTypeComesAfterTheRows() {
        val sortType = MutableLiveData<Int>()
        val shown = ListItemMediatorLiveData(MutableLiveData(listOf(SectionPojo())), null, null, sortType).getFiltered()!!
        // A mediator follows its sources only while it is observed. Without this empty observer,
        // the value would stay null even after the sort type is set.
        shown.observeForever { }
        assertNull(shown.value)
        sortType.value = 0
        assertEquals(1, shown.value?.size)
    }

    @Test
    fun aSearchFieldBoundAgainHandsOnEachEditOnce() {
        val typed = mutableListOf<String>()
        val search = W.searchWidget({ typed.add(it) }, Color.BLACK)
        val row = search.getViewHolder(FrameLayout(AppTestSupport.launch()))
        // as a list does on each update
        search.bind(row)
        // Binding twice and typing once must give one callback. A listener added on each bind
        // would record "park" twice.
        search.bind(row)
        row.itemView.findViewById<EditText>(R.id.editSearch).setText("park")
        assertEquals(listOf("park"), typed)
    }

    @Test
    fun anEventOverSeveralDaysSaysUntilWhen() {
        val at = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val dates = listOf(Date(1, startDate = at.parse("2031-06-12 18:00"), endDate = at.parse("2031-06-12 20:00")),
            Date(2, startDate = at.parse("2031-06-14 18:00"), endDate = at.parse("2031-06-14 20:00")))
        // The two dates are two days apart with the same hours. The subtitle gives those hours and
        // then the last date's day after "trvá do".
        assertTrue(ItemUtils.getDateSubtitleString(dates)!!.endsWith("od 18:00 do 20:00, trvá do 14. 6."))
        assertFalse(ItemUtils.getDateSubtitleString(dates.take(1))!!.contains("trvá"))
    }
}
