// Stand-in for the beacon scanner library (cz.jalmevel.beaconscan, the maker's own library, not in
// the tree): a Bluetooth LE device feature that is not rebuilt here. It keeps whether scanning is
// on; nothing scans, so a found beacon is handed in through beaconEvent(), which passes it on the
// way the scanner does: it starts the app's cz.jalmevel.eculturepisek.BeaconReceiverService with the
// extras "beacon" (EtBeacon) and "enter" (true on entering the beacon's range, false on leaving).
package cz.jalmevel.beaconscan

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat

object BeaconScanUtils {

    /** The receiving service that the app declares; its name is the library's contract. */
    const val RECEIVER_SERVICE = "cz.jalmevel.eculturepisek.BeaconReceiverService"

    private const val PREFS = "beaconscan"
    private const val SCAN_ENABLED = "scan_enabled"

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Starts scanning; it stays on across starts until stopBeaconScanning. */
    fun initScannerBeacons(context: Context) {
        prefs(context).edit().putBoolean(SCAN_ENABLED, true).apply()
    }

    fun stopBeaconScanning(context: Context) {
        prefs(context).edit().putBoolean(SCAN_ENABLED, false).apply()
    }

    fun getBeaconScanEnabled(context: Context): Boolean = prefs(context).getBoolean(SCAN_ENABLED, false)

    /**
     * Asks the user to turn Bluetooth on for scanning: onEnabled after yes, onRefused after no or
     * back. (The stand-in does not switch the adapter.)
     */
    fun enableBluetoothDialogShow(activity: Activity, onEnabled: () -> Unit, onRefused: () -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle("Bluetooth")
            .setMessage("Pro hledání bodů zájmu v okolí je potřeba zapnout Bluetooth.")
            .setPositiveButton("Zapnout") { _, _ -> onEnabled() }
            .setNegativeButton("Zrušit") { _, _ -> onRefused() }
            .setOnCancelListener { onRefused() }
            .show()
    }

    /**
     * Stand-in hook: the scanner saw the beacon come into range (enter) or go out of it. While
     * scanning is on, the event goes to the receiving service; returns whether it was passed on.
     */
    fun beaconEvent(context: Context, beacon: EtBeacon, enter: Boolean): Boolean {
        if (!getBeaconScanEnabled(context)) return false
        val intent = Intent().setClassName(context.packageName, RECEIVER_SERVICE)
            .putExtra("beacon", beacon)
            .putExtra("enter", enter)
        // The service puts itself in the foreground on Android 8+, so it may start from the background.
        ContextCompat.startForegroundService(context, intent)
        return true
    }
}
