/*
 * Drives the two settings screens under Robolectric. Each test launches MainActivity, puts a
 * dashboard in R.id.container and opens the settings from it. Rows are worked by their visible
 * titles through the file-level row and switchOf extensions. Results are checked in the push tags,
 * the beacon preferences, the database and toasts. The update path is tested by pointing
 * StubServer at another feed before tapping "aktualizovat", then reading the content version from
 * the last text on the screen.
 */
package cz.jalmevel.cityguide

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.onesignal.OneSignal
import cz.jalmevel.beaconscan.BeaconScanUtils
import cz.jalmevel.cityguide.AppTestSupport.clickMenu
import cz.jalmevel.cityguide.AppTestSupport.offMain
import cz.jalmevel.cityguide.AppTestSupport.texts
import cz.jalmevel.cityguide.AppTestSupport.waitForScreen
import cz.jalmevel.cityguide.AppTestSupport.waitUntil
import cz.jalmevel.cityguide.AppTestSupport.withText
import cz.jalmevel.cityguide.fragment.DashboardFragment
import cz.jalmevel.cityguide.fragment.DashboardFragment2
import cz.jalmevel.cityguide.fragment.SettingsFragment
import cz.jalmevel.cityguide.fragment.SettingsFragment2
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** J14: the two settings screens, each opened from the dashboard that leads to it. */
@Config(qualifiers = "h1000dp") // tall enough to show a whole settings screen
@RunWith(AppTestRunner::class)
class SettingsTest {

    /**
     * Opens SettingsFragment2 through the DashboardFragment2 menu. It flips two topic switches,
     * checks the push tags that result, then updates and checks for an item that only the second
     * feed has.
     */
    @Test
    fun settings2SwitchesPushTopicsAndUpdatesTheContent() {
        val activity = AppTestSupport.launch()
        // the dashboard as navigateToDashboard shows it when the string names DashboardFragment2
        activity.supportFragmentManager.beginTransaction().replace(R.id.container, DashboardFragment2()).commit()
        // The menu is clicked only once DashboardFragment2 is the shown screen, so the "Nastavení"
        // entry comes from that dashboard.
        activity.waitForScreen<DashboardFragment2>()
        activity.clickMenu("Nastavení")
        val settings = activity.waitForScreen<SettingsFragment2>()
        // The version line is the last text on this screen, and its ending gives the imported
        // content version. The wait for "Databáze: 2" after the update reads the same place.
        waitUntil("the version") { texts(settings.view).lastOrNull()?.endsWith("Databáze: 1") == true }

        // the first start subscribed "aktuality" only
        assertTrue(settings.switchOf("Aktuality").isChecked)
        assertFalse(settings.switchOf("Akce").isChecked)
        // A click on the row, not on the switch itself, toggles the switch. Here "Akce" goes on
        // and "Aktuality" goes off.
        settings.row("Akce").performClick()
        settings.row("Aktuality").performClick()
        // Tags are read back from the push service rather than from the switches, so this checks
        // what was actually sent.
        val tags = oneSignalTags()
        assertEquals(1, tags.optInt("akce"))
        // optInt gives 0 for a missing key as well. So this holds whether the tag was set to 0 or
        // removed.
        assertEquals(0, tags.optInt("aktuality"))

        // "aktualizovat" re-imports the feed, which now carries content version 2
        StubServer.serveFeed("demo/diff/2.xml")
        // withText gives null when no view shows that text, so !! makes a missing update button
        // fail the test.
        withText(settings.view, "aktualizovat")!!.performClick()
        waitUntil("content version 2") { texts(settings.view).lastOrNull()?.endsWith("Databáze: 2") == true }
        // Guid 1104 is the item that the diff/2.xml feed adds. Finding it by its URL proves that
        // the re-import saved new items, not just the version.
        assertEquals(1104L, offMain { DB.itemDao().loadItemGuid("https://cityguide.example/aktuality/1104") })
    }

    /**
     * Turns beacon scanning on through the Bluetooth dialog and then off. Each time it checks both
     * BeaconScanUtils and the activity preference, then checks the update toast.
     */
    @Test
    fun settingsTogglesBeaconScanningAndUpdatesTheContent() {
        val activity = AppTestSupport.launch()
        // Fine location is granted here. The refusal test below turns the switch on without this
        // grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val settings = activity.openSettingsFromDashboard()
        val beacons = "Aktivní hledání bodů zájmu"
        assertFalse(settings.switchOf(beacons).isChecked)

        // on: the Bluetooth dialog, then scanning starts and MainActivity will restart it at the next start
        settings.row(beacons).performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Enabling happens after the dialog's positive button and is awaited. Disabling at 82 is
        // asserted at once, right after the click.
        waitUntil("scanning on") { BeaconScanUtils.getBeaconScanEnabled(activity) }
        // This preference is the flag that the comment above says MainActivity reads to restart
        // scanning at its next start.
        assertTrue(activity.beaconFlag())
        // off: both stop
        settings.row(beacons).performClick()
        assertFalse(BeaconScanUtils.getBeaconScanEnabled(activity))
        assertFalse(activity.beaconFlag())

        StubServer.serveFeed("demo/diff/2.xml")
        withText(settings.view, "aktualizovat")!!.performClick()
        waitUntil("content version 2") { texts(settings.view).lastOrNull()?.endsWith("Databáze: 2") == true }
        // After a successful update the latest toast is the "up to date" message, not an error.
        assertEquals("Data v aplikaci jsou nyní aktuální.", ShadowToast.getTextOfLatestToast())
    }

    /**
     * The negative button in the Bluetooth dialog must undo the switch. An update with no active
     * network must only show the no_internet_update toast.
     */
    @Test
    fun refusedBluetoothAndOfflineUpdateChangeNothing() {
        val activity = AppTestSupport.launch()
        val settings = activity.openSettingsFromDashboard()
        val beacons = "Aktivní hledání bodů zájmu"

        settings.row(beacons).performClick()
        // The switch shows as on straight after the click, before the dialog is answered. Only the
        // refusal turns it back.
        assertTrue(settings.switchOf(beacons).isChecked)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Turning back happens after the dialog button, so it is awaited rather than asserted at
        // once.
        waitUntil("the switch back off") { !settings.switchOf(beacons).isChecked }
        assertFalse(BeaconScanUtils.getBeaconScanEnabled(activity))

        // With a null active network, ConnectivityManager.getActiveNetworkInfo returns null in the
        // shadow. This is the app's offline case.
        shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        withText(settings.view, "aktualizovat")!!.performClick()
        // Compared with the resource string, so this holds in whatever language the resource is
        // in.
        assertEquals(activity.getString(R.string.no_internet_update), ShadowToast.getTextOfLatestToast())
    }

    /** DashboardFragment (put in the container as navigateToDashboard would) opens SettingsFragment from its header. */
    private fun MainActivity.openSettingsFromDashboard(): SettingsFragment {
        supportFragmentManager.beginTransaction().replace(R.id.container, DashboardFragment()).commit()
        val dashboard = waitForScreen<DashboardFragment>()
        // findViewHolderForAdapterPosition returns null until the RecyclerView has laid out
        // position 0. Clicking before that would fail on the !! below.
        waitUntil("the dashboard header") { dashboard.w.recyclerView?.findViewHolderForAdapterPosition(0) != null }
        // The header's R.id.image view is the entry to SettingsFragment on this dashboard.
        dashboard.w.recyclerView!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.image).performClick()
        val settings = waitForScreen<SettingsFragment>()
        // On this screen the last text starts with "Verze:"; the update checks at 87 read its
        // ending.
        waitUntil("the version") { texts(settings.view).lastOrNull()?.startsWith("Verze:") == true }
        return settings
    }

    /**
     * Activity.getPreferences is the activity's own private preference file, not the app-wide
     * default preferences.
     */
    private fun MainActivity.beaconFlag() =
        getPreferences(Context.MODE_PRIVATE).getBoolean("cz.jalmevel.BEACON_SCAN_ON", false)

    /** The tags that the push service keeps for this device. */
    private fun oneSignalTags(): JSONObject {
        // The tags arrive in a callback. The local stays null until it runs, which is what the
        // wait below polls for.
        var tags: JSONObject? = null
        OneSignal.getTags { tags = it }
        waitUntil("the tags") { tags != null }
        return tags!!
    }
}



/**
 * The row is the title view's parent. !! makes a missing title fail here instead of as a later
 * null.
 */
private fun androidx.fragment.app.Fragment.row(title: String) = withText(view, title)!!.parent as View

/**
 * Returns null when the row holds no view with R.id.switchFilter, and .isChecked on it would then
 * throw.
 */
private fun androidx.fragment.app.Fragment.switchOf(title: String) = row(title).findViewById<SwitchCompat>(R.id.switchFilter)
