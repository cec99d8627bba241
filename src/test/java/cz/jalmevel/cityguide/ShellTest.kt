/*
 * Checks MainActivity's frame around its fragments: the toolbar each screen gets, up and back
 * navigation, leaving at the root on a second back within 5 s, the optional bottom tabs with the
 * notice board, and the dashboards other than DashboardFragment3. Each test launches the app,
 * waits for the expected fragment type and compares by identity where a screen must come back from
 * the back stack. The private toolbar function packs four toolbar facts into one list, so one
 * assertEquals checks a whole screen. The other dashboards are put in R.id.container directly.
 */
package cz.jalmevel.cityguide

import android.view.View
import androidx.appcompat.app.ActionBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import cz.jalmevel.cityguide.AppTestSupport.offMain
import cz.jalmevel.cityguide.AppTestSupport.shown
import cz.jalmevel.cityguide.AppTestSupport.texts
import cz.jalmevel.cityguide.AppTestSupport.waitForScreen
import cz.jalmevel.cityguide.AppTestSupport.waitUntil
import cz.jalmevel.cityguide.AppTestSupport.withText
import cz.jalmevel.cityguide.fragment.DashboardFragment
import cz.jalmevel.cityguide.fragment.DashboardFragment2
import cz.jalmevel.cityguide.fragment.DashboardFragment3
import cz.jalmevel.cityguide.fragment.DefectsListFragment
import cz.jalmevel.cityguide.fragment.DetailFragment
import cz.jalmevel.cityguide.fragment.ListFragment
import cz.jalmevel.cityguide.fragment.ListFragmentSimple
import cz.jalmevel.cityguide.fragment.PinpointFragment
import cz.jalmevel.cityguide.fragment.SettingsFragment2
import cz.jalmevel.cityguide.preparator.Attribute
import cz.jalmevel.cityguide.preparator.Item
import cz.jalmevel.cityguide.preparator.Section
import cz.jalmevel.et_kutils.getDp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J17: toolbars, up and back, the tabs with the notice board, the other dashboards. */
@RunWith(AppTestRunner::class)
class ShellTest {

    /** The toolbar's title, whether it shows the up arrow, its height and whether its image shows. */
    private fun toolbar(activity: MainActivity): List<Any?> {
        // The !! limits this helper to screens with an action bar; DashboardFragment has none (see
        // 267).
        val bar = activity.supportActionBar!!
        // Kotlin's infix and binds tighter than !=, so the up flag is (displayOptions masked with
        // DISPLAY_HOME_AS_UP) != 0. It is false on the dashboard and the list, true on the detail.
        return listOf(bar.title, bar.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0,
            activity.findViewById<View>(R.id.collapsingToolbarLayout).layoutParams.height,
            activity.findViewById<View>(R.id.toolbarImageView).visibility == View.VISIBLE)
    }

    /**
     * Walks dashboard, list and detail checking each toolbar. It goes up and back to the root,
     * then checks the double-back exit, including a second try after the 5 s window has passed.
     */
    @Test
    fun eachScreenHasItsToolbarUpGoesBackAndASecondBackAtTheRootExits() {
        val activity = AppTestSupport.launch()
        // The launched app shows DashboardFragment3 as its root screen.
        val dashboard = activity.shown() as DashboardFragment3
        // the big toolbar with its image on the dashboard and the lists, the plain one with up on a detail
        assertEquals(listOf(activity.getString(R.string.app_name), false, getDp(100), true), toolbar(activity))
        waitUntil("the tiles") { (dashboard.rows.adapter?.itemCount ?: 0) > 0 }
        clickRow(dashboard.rows, "Turistika")
        val list = activity.waitForScreen<ListFragmentSimple>()
        assertEquals(listOf("Turistika", false, getDp(100), true), toolbar(activity))
        waitUntil("the rows") { (list.rows.adapter?.itemCount ?: 0) > 1 }
        clickRow(list.rows, "Zámecký park")
        activity.waitForScreen<DetailFragment>()
        // The detail sets its title once the item loads, so the toolbar is compared only after
        // that.
        waitUntil("the item's title") { activity.supportActionBar?.title == "Zámecký park" }
        assertEquals(listOf("Zámecký park", true, getDp(56), false), toolbar(activity))

        // up goes back to the list, back to the dashboard
        shadowOf(activity).clickMenuItem(android.R.id.home)
        // The identity check proves the list instance is reused from the back stack rather than
        // rebuilt.
        assertTrue(activity.waitForScreen<ListFragmentSimple>() === list)
        activity.onBackPressed()
        assertTrue(activity.waitForScreen<DashboardFragment3>() === dashboard)

        // at the root a back only asks for a second one, which exits within 5 s
        activity.onBackPressed()
        assertEquals("Stiskněte znovu pro ukončení aplikace", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // clickedOnce is the flag the first back set. The wait allows 10 000 ms, twice the 5 s
        // window, for it to clear.
        waitUntil("the 5 s to pass", 10_000) { !activity.clickedOnce }
        // Clears the earlier toast, so the next assertion can only pass on a new one.
        ShadowToast.reset()
        activity.onBackPressed()
        assertEquals("Stiskněte znovu pro ukončení aplikace", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // A second back while clickedOnce is still set finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /**
     * With the tabs turned on, each of the four tabs opens its screen. The notice board lists news
     * and events, its "Zobrazit vše" opens the news list only once, and a detail hides the tabs.
     */
    @Test
    fun withTabsOnTheySwitchScreensAndTheNoticeBoardOpensTheLists() {
        // a config that turns the tabs on (the shipped one keeps them off)
        App.config.showBottomTabBar = true
        // The flag is set before launch, since the tabs are expected to be shown right after it.
        val activity = AppTestSupport.launch()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertTrue(tabs.isShown)
        assertEquals(listOf("Domů", "Nástěnka", "Závady", "Nastavení"), (0 until tabs.menu.size()).map { tabs.menu.getItem(it).title })
        // Item view ids are the menu item ids, here 1 to 4 in title order. So 3 is the third title
        // (defects), 4 the settings, 1 home and 2 the notice board.
        tabs.findViewById<View>(3).performClick()
        activity.waitForScreen<DefectsListFragment>()
        tabs.findViewById<View>(4).performClick()
        activity.waitForScreen<SettingsFragment2>()
        tabs.findViewById<View>(1).performClick()
        activity.waitForScreen<DashboardFragment3>()
        tabs.findViewById<View>(2).performClick()

        // the notice board: the newest news and the nearest events (its queries, as given, take hidden news too)
        val board = activity.waitForScreen<PinpointFragment>()
        waitUntil("the notice board") { (board.rows.adapter?.itemCount ?: 0) > 2 }
        assertEquals(listOf("Poslední aktuality", "Uzavírka Hlavní ulice", "Knihovna mění otevírací dobu", "Interní oznámení",
            "Blíží se akce", "Koncert na náměstí", "Běh kolem rybníka"), rowTitles(board.rows))

        // "Zobrazit vše" opens the whole list, once
        withText(rowView(board.rows, 1), "Zobrazit vše")!!.performClick()
        val news = activity.waitForScreen<ListFragmentSimple>()
        assertEquals("Aktuality", news.section?.section?.title)
        activity.onBackPressed()
        assertTrue(activity.waitForScreen<PinpointFragment>() === board)
        // A database change after coming back must not open the list again. The 500 ms idle gives
        // observers of the data time to react before the check.
        offMain { DB.sectionDao().insert(Section(99)) }
        AppTestSupport.idleFor(500)
        assertTrue(activity.shown() === board)

        // a detail hides the tabs
        clickRow(board.rows, "Koncert na náměstí")
        activity.waitForScreen<DetailFragment>()
        // isShown is false once the bottom navigation or any ancestor is hidden.
        assertFalse(tabs.isShown)
    }

    /**
     * Checks DashboardFragment and DashboardFragment2 against the same section list. It counts
     * their rows from it and opens "Turistika" from each.
     */
    @Test
    fun theOtherDashboardsShowTheSectionsToo() {
        val activity = AppTestSupport.launch()
        // The sections that DashboardFragment3's view model loads serve as the expected tile count
        // for the other dashboards.
        val sections = (activity.shown() as DashboardFragment3).viewModel.dashboardSections
        waitUntil("the sections") { sections.value != null }
        // indexOfFirst gives -1 if "Turistika" is missing. The click at 269 would then land on row
        // 1 instead of a tile.
        val turistika = sections.value!!.indexOfFirst { it.section?.title == "Turistika" }

        // as navigateToDashboard puts the one that the string resource names
        activity.supportFragmentManager.beginTransaction().replace(R.id.container, DashboardFragment()).commit()
        val first = activity.waitForScreen<DashboardFragment>()
        // a header, the important events, a tile per section; no toolbar
        waitUntil("the first dashboard") { first.rows.adapter?.itemCount == 2 + sections.value!!.size }
        assertNull(activity.supportActionBar)
        assertTrue("Koncert na náměstí" in texts(rowView(first.rows, 1)))
        rowView(first.rows, 2 + turistika).performClick()
        assertEquals("Turistika", activity.waitForScreen<ListFragment>().section?.section?.title)

        activity.supportFragmentManager.beginTransaction().replace(R.id.container, DashboardFragment2()).commit()
        val second = activity.waitForScreen<DashboardFragment2>()
        // The second dashboard has only tiles, one per section, so its count equals the section
        // count.
        waitUntil("the second dashboard") { second.rows.adapter?.itemCount == sections.value!!.size }
        assertEquals("Příbram v mobilu", activity.supportActionBar!!.title)
        // its tiles in sortIndex order
        rowView(second.rows, 2).performClick()
        assertEquals("Turistika", activity.waitForScreen<ListFragmentSimple>().section?.section?.title)
    }

    /**
     * An item inserted into section 41 with two attributes must show in the dashboard's row 1. A
     * tap there must open its detail even though the section has no tile.
     */
    @Test
    fun anImportantEventOfASectionWithoutATileOpensItsDetail() {
        val activity = AppTestSupport.launch()
        // in "Vyhlášky", a sub-section of the notice board
        offMain {
            // The test relies on these two attributes, as given, for the item to be listed in row
            // 1.
            DB.itemDao().insert(Item(9001, itemSection = 41, title = "Den otevřených dveří"))
            DB.attributeDao().insert(Attribute(9001, attributeItem = 9001, type = 18, value = "5"),
                Attribute(9002, attributeItem = 9001, type = 1, sortIndex = 1, url = "https://cityguide.example/img/den.png"))
        }
        activity.supportFragmentManager.beginTransaction().replace(R.id.container, DashboardFragment()).commit()
        val dashboard = activity.waitForScreen<DashboardFragment>()
        waitUntil("the slider") { (dashboard.rows.adapter?.itemCount ?: 0) > 1 }
        // The search inside row 1 takes the first view that has a click listener and contains the
        // title. This is the slide that opens the item, not the row as a whole.
        AppTestSupport.find(rowView(dashboard.rows, 1)) { it.hasOnClickListeners() && "Den otevřených dveří" in texts(it) }!!.performClick()
        // The detail receives its item through the "itemGuid" argument, so this checks that the
        // tapped item is the one opened.
        assertEquals(9001L, activity.waitForScreen<DetailFragment>().requireArguments().getLong("itemGuid"))
    }
}
