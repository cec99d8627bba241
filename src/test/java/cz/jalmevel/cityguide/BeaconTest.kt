/*
 * Drives the beacon path end to end under Robolectric: with fine location granted and scanning
 * started, each scanner event for a beacon leaves a started-service intent, and the test builds
 * BeaconReceiverService from that intent and runs its start command. It then waits until two
 * notifications appear on the channel named by BeaconUtils.CHANNEL_ID. Each notification title is
 * mapped to the item GUID carried by its content intent. Finally, one intent is sent, and a new
 * MainActivity built from the recorded start must show that item's detail.
 */
package cz.jalmevel.cityguide

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import cz.jalmevel.beaconscan.BeaconScanUtils
import cz.jalmevel.beaconscan.EtBeacon
import cz.jalmevel.cityguide.AppTestSupport.waitForScreen
import cz.jalmevel.cityguide.fragment.DetailFragment
import cz.jalmevel.cityguide.utils.BeaconUtils
import cz.jalmevel.eculturepisek.BeaconReceiverService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J13: a beacon the scanner finds leads to a notification that opens its item. */
@RunWith(AppTestRunner::class)
class BeaconTest {

    companion object {
        /**
         * Both scanned beacons share this value and the major 100, so only the minor (1 or 2)
         * tells them apart.
         */
        const val UUID = "F7826DA6-4FA2-4E98-8024-BC5B71E0893E"
    }

    @Test
    fun twoBeaconsPostTwoNotificationsThatOpenTheirOwnItems() {
        val app = RuntimeEnvironment.getApplication()
        // Granted before the activity starts and before the beacon permission request below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = AppTestSupport.launch()
        // what the settings switch calls once Bluetooth is on: scanning starts
        activity.requestLocationPermissionForBeacons()

        // the scanner sees the church's beacon and the park's; each event starts the receiving service
        for (minor in listOf(1, 2)) {
            // Each event must be accepted (true) and leave a started-service intent behind.
            assertTrue(BeaconScanUtils.beaconEvent(app, EtBeacon(UUID, 100, minor), true))
            // nextStartedService pops the intent, so each loop pass reads the one its own event
            // started.
            val started = shadowOf(app).nextStartedService
            // Robolectric records started services but does not run them, so the service is built
            // from that intent here; the minor also serves as the start id.
            Robolectric.buildService(BeaconReceiverService::class.java, started).create().startCommand(0, minor)
        }

        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Only notifications on the beacon channel count.
        fun posted() = manager.allNotifications.filter { it.channelId == BeaconUtils.CHANNEL_ID }
        // Polled until the count reaches two.
        AppTestSupport.waitUntil("two notifications") { posted().size == 2 }

        // each notification opens MainActivity on its own item
        val opens = posted().associate { n ->
            n.extras.getString(Notification.EXTRA_TITLE) to shadowOf(n.contentIntent).savedIntent.getLongExtra("CG_ITEM_GUID", 0)
        }
        // A missing GUID extra would read as 0 and break the map equality.
        assertEquals(mapOf("Kostel sv. Jiljí" to 2101L, "Zámecký park" to 2102L), opens)

        // Sending the PendingIntent only records the activity start on the shadow application.
        posted().first { it.extras.getString(Notification.EXTRA_TITLE) == "Zámecký park" }.contentIntent.send()
        val intent = shadowOf(app).nextStartedActivity
        val opened = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The itemGuid argument of the shown DetailFragment tells which item was opened.
        assertEquals(2102L, opened.waitForScreen<DetailFragment>().requireArguments().getLong("itemGuid"))
    }
}
