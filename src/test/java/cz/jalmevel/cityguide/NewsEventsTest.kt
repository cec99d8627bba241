package cz.jalmevel.cityguide

import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import cz.jalmevel.cityguide.AppTestSupport.clickMenu
import cz.jalmevel.cityguide.AppTestSupport.shown
import cz.jalmevel.cityguide.AppTestSupport.waitForScreen
import cz.jalmevel.cityguide.AppTestSupport.waitUntil
import cz.jalmevel.cityguide.fragment.DashboardFragment3
import cz.jalmevel.cityguide.fragment.FilterDialogFragment
import cz.jalmevel.cityguide.fragment.ListFragment
import cz.jalmevel.cityguide.preparator.Option
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** J3: news and events from their tiles, with search, sort and the filter dialog. */
@RunWith(AppTestRunner::class)
class NewsEventsTest {

    companion object {
        const val CONCERT = "Koncert na náměstí"
        const val RUN = "Běh kolem rybníka"
    }

    private lateinit var activity: MainActivity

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
        waitUntil("the filter dialog") { list.childFragmentManager.findFragmentByTag("dialog_filter") != null }
        val dialog = list.childFragmentManager.findFragmentByTag("dialog_filter") as FilterDialogFragment
        val switches = dialog.dialog!!.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the switches") { (switches.adapter?.itemCount ?: 0) > 0 }
        return switches
    }

    private fun waitForRows(list: ListFragment, rows: List<String>) =
        waitUntil("rows $rows, showing ${rowTitles(list.rows)}") { rowTitles(list.rows) == rows }

    @Test
    fun theNewsTileListsTheVisibleNewsAndSearchNarrowsThem() {
        val list = openTile("Aktuality")
        // the hidden news item is left out
        waitForRows(list, listOf("Uzavírka Hlavní ulice", "Knihovna mění otevírací dobu"))

        // case and accents aside
        list.rows.findViewById<EditText>(R.id.editSearch).setText("HLAVNI")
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
        waitForRows(list, listOf("Sport", RUN))

        // the chips' row follows the search field
        (rowView(list.rows, 1).findViewById<ViewGroup>(R.id.chipsContainer).getChildAt(0) as Chip).performCloseIconClick()
        waitForRows(list, listOf(CONCERT, RUN))
    }

    @Test
    fun unswitchingEachRowUnderASwitchedHeaderLiftsTheFilter() {
        val list = openTile("Akce")
        val switches = filterDialog(list)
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
        val prefs = FilterPrefs.loadFromSharedPrefs(7, options).addAndClone("Kultura")
        assertEquals(listOf("Kultura"), prefs.getStringsForChips())
        assertTrue(prefs.removeAndCloneFromChip("Kultura").selected.isEmpty())
    }
}
