/*
 * Turns a detected beacon into a notification about the item stored for it, shown once per item
 * per day. onBeaconFound hops to the main thread and looks up the item whose beacon string matches
 * "uuid,major,minor". It checks and records the last-shown time in CityguidePrefs and makes sure
 * the channel exists. It then posts a notification that opens MainActivity with the item's guid.
 * Channel creation and the notification builder share CHANNEL_ID.
 */
package cz.jalmevel.cityguide.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils.DAY_IN_MILLIS

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer

import cz.jalmevel.cityguide.App
import cz.jalmevel.cityguide.MainActivity
import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.preparator.Item
import cz.jalmevel.et_kutils.getAppContext
import cz.jalmevel.et_kutils.observeOnce

import java.util.Date
import java.util.Random

public class BeaconUtils {
    companion object {
        /**
         * The same id is used to register the channel and to build notifications; it is readable
         * from outside but can only be changed inside this class.
         */
        var CHANNEL_ID = "DEBUG_CHANNEL"
            private set

        public fun onBeaconFound(uuid: String, major: String, minor: String, context: Context = getAppContext()) {
            // The lookup and its observer are set up on the main looper, whatever thread reports
            // the beacon.
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post {
                val debugMessage = "XXXX beacon $uuid,$major,$minor"
                println(debugMessage)

                // The DAO key is the same comma-joined string as the debug message; for example,
                // major 1 and minor 2 give "<uuid>,1,2".
                observeOnce(App.database.itemDao().loadByBeaconString("$uuid,$major,$minor"), object :
                    Observer<Item> {
                    override fun onChanged(item: Item?) {
                        // A null item means no stored item matches this beacon, so nothing is
                        // shown.
                        if (item != null) {

                            // Example: if the item was last shown 23 hours ago, the gap is below
                            // DAY_IN_MILLIS (86,400,000 ms) and the method returns. At 25 hours,
                            // or with no stored time, it goes on.
                            val lastNotificationTimeStamp =
                                CityguidePrefs.getItemNotificationShowed(item)

                            // don't repeat the notification about an item already shown in the last 24 hours
                            if (lastNotificationTimeStamp != null && Date().time - lastNotificationTimeStamp < DAY_IN_MILLIS) {
                                return
                            }

                            // The item is marked as shown before the notification is built.
                            CityguidePrefs.setItemNotificationShowed(item)

                            createNotificationChannel(context)

                            val mainActivityIntent = Intent(context, MainActivity::class.java)
                            // NEW_TASK allows starting the activity from a non-activity context,
                            // and CLEAR_TASK leaves MainActivity alone in its task.
                            mainActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                            // deeplink to the item
                            mainActivityIntent.putExtra("CG_ITEM_GUID", item.guid)

                            // One request code per item, so each notification keeps its own guid
                            // extra instead of reusing the first PendingIntent.
                            val pendingIntent: PendingIntent = PendingIntent.getActivity(context, item.guid.toInt(), mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT)

                            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                                .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                                .setContentTitle(item.title.toString())
                                .setContentText(TextMaker.subtitle(item))
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                // Set the intent that will fire when the user taps the notification
                                .setContentIntent(pendingIntent)
                                .build()

                            with(NotificationManagerCompat.from(context)) {
                                // random because we want to show multiple notifications if necessary
                                notify(Random().nextInt(), notification)
                            }
                        }
                    }
                })
            }
        }

        /**
         * On Android O and later it registers CHANNEL_ID at default importance. Re-registering the
         * same id does not create a second channel. Below O no channel is needed and nothing
         * happens.
         */
        private fun createNotificationChannel(context: Context = getAppContext()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name = "Debug"
                val description = "Test"
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
                    this.description = description
                }
                // Register the channel with the system
                val notificationManager: NotificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }
        }
    }
}
