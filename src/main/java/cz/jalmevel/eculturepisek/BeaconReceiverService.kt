/*
 * Handles intents that report a beacon event and passes each entry event on to BeaconUtils. The
 * beacon's uuid, major and minor are passed on, with major and minor converted to strings. On
 * Android O and later the service puts itself in the foreground when it is created. It does this
 * with an ongoing notification, after first registering that notification's channel.
 */
package cz.jalmevel.eculturepisek

import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import cz.jalmevel.beaconscan.EtBeacon
import cz.jalmevel.beaconscan.R
import cz.jalmevel.cityguide.utils.BeaconUtils

class BeaconReceiverService : IntentService("BeaconReceiverService") {
    override fun onHandleIntent(intent: Intent?) {
        intent?.let { receivedIntent ->
            val enter = receivedIntent.getBooleanExtra("enter", false)
            // The beacon is read from the "beacon" extra even for exit events, which are otherwise
            // ignored.
            val beacon: EtBeacon = receivedIntent.getParcelableExtra("beacon")

            if (enter) {
                // Major and minor are passed as decimal strings, so a major of 5 becomes "5".
                BeaconUtils.onBeaconFound(beacon.uuid, beacon.major.toString(), beacon.minor.toString())
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Foreground status is requested only from API O up; on older versions the service
            // runs without a notification.
            startForeground(1012, getServiceNotification())
        }
    }

    fun getServiceNotification(): Notification {
        // Channels exist only from O up, so a channel is created only there.
        val channelId =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel()
            } else {
                ""
            }
        // The notification is ongoing, so the user cannot swipe it away while the service runs.
        return NotificationCompat.Builder(this,channelId)
            .setContentTitle("Hledaní beaconu.")
            .setSmallIcon(R.drawable.lighthouse_on)
            .setOngoing(true)
            .build()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(): String{
        val channelId = "scanning_service"
        val channelName = "Hledání bodů zájmu"
        val chan = NotificationChannel(channelId,
            channelName, NotificationManager.IMPORTANCE_HIGH)
        // Private visibility hides the notification's content on a secure lock screen.
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val service = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel with an id that already exists updates that channel rather than
        // adding a second one, so repeated onCreate calls leave one channel.
        service.createNotificationChannel(chan)
        return channelId
    }
}
