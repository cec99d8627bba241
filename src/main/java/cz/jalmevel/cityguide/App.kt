/*
 * Sets up app-wide services when the application starts: the config, the database, default view
 * paddings, debug tooling or release logging, push notifications, default topic subscriptions, the
 * periodic message worker and the map SDK. The companion keeps the config and database, which the
 * top-level getC, DB, c and C read; these accessors throw if they are read before initialize
 * assigns them. Tapping a notification opens MainActivity with either item extras (guid/url) or
 * the title and body. The version check runs before the config is loaded, and the Mapbox setup
 * reads getC(), so it must stay after the config assignment.
 */
package cz.jalmevel.cityguide

import android.content.Context
import android.content.Intent

import androidx.multidex.MultiDex
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.facebook.stetho.Stetho
import com.mapbox.mapboxsdk.Mapbox
import com.onesignal.OneSignal

import cz.jalmevel.cityguide.config.Config
import cz.jalmevel.cityguide.config.ConfigManager
import cz.jalmevel.cityguide.debug.DebugManager
import cz.jalmevel.cityguide.preparator.CityguideDatabase
import cz.jalmevel.cityguide.utils.CityguidePrefs
import cz.jalmevel.cityguide.utils.MessagesWorker
import cz.jalmevel.cityguide.utils.OneSignalHandler
import cz.jalmevel.cityguide.utils.ReleaseTree
import cz.jalmevel.et_kutils.BaseApp
import cz.jalmevel.et_kutils.Defaults
import cz.jalmevel.et_kutils.getAppContext
import cz.jalmevel.et_kutils.getDp

import java.util.concurrent.TimeUnit

import timber.log.Timber

class App: BaseApp() {

    companion object {
        /**
         * Reading this through getC() before initialize has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var config: Config

        /**
         * Instance of [CityguideDatabase], set in [initialize].
         */
        lateinit var database: CityguideDatabase
    }

    /**
     * Result of the last enqueue; once set, registerMessageWorker does not enqueue again for this
     * App instance.
     */
    var messageOperation: Operation? = null


    override fun initialize() {
        super.initialize()

        // Check if version has been upgraded
        checkVersionUpgrade()

        // Must come before Mapbox.getInstance below, which reads the key through getC().
        config = ConfigManager.getConfigClass(this)
        database = CityguideDatabase.getDatabase(applicationContext)

        // Default value for paddings for some views
        Defaults.paddingLeft = getDp(16)
        Defaults.paddingRight = getDp(16)
        Defaults.paddingTop = getDp(16)
        Defaults.paddingBottom = getDp(16)


        // Initialize Stetho in debug/developer mode, otherwise plant the release Timber tree
        if (DebugManager.debugOrDeveloperMode())
            Stetho.initializeWithDefaults(getAppContext())
        else
            Timber.plant(ReleaseTree())


        // Initialize the OneSignal
        OneSignal
            .startInit(this)
            .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
            .unsubscribeWhenNotificationsAreDisabled(true)
            .setNotificationOpenedHandler {

                // additionalData is null when the notification carries no custom data; then only
                // the title and body are shown.
                val data = it.notification.payload.additionalData

                if (data != null) {

                    // optString gives "" for a missing key and toLong throws on "" or "abc", so
                    // such payloads keep guid 0; "42" gives 42.
                    var guid = 0L
                    try {
                        guid = data.optString("guid").toLong()
                    } catch (e: Exception){ }

                    // Null only when the payload has no "url" key.
                    var url: String? = data.optString("url", null)


                    // Either a positive guid or a url is enough; both extras are always put, so
                    // the receiver sees guid 0 or url null for the missing one.
                    if (guid > 0 || url != null) {

                        Intent(this, MainActivity::class.java).apply {
                            // Needed because the activity is started from the application context,
                            // not from an activity.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            putExtra("CG_ITEM_GUID", guid)
                            putExtra("CG_ITEM_URL", url)
                            startActivity(this)
                        }

                    } else
                        showSimpleMsg(it.notification.payload.title, it.notification.payload.body)

                } else
                    showSimpleMsg(it.notification.payload.title, it.notification.payload.body)

            }
            .init()

        OneSignal.setLocationShared(false)


        // Subscribe to the default topics
        if (CityguidePrefs.isFirstLaunch()) {
            // Sets the default topics only on the first launch, so later changes the user makes
            // are not overwritten.
            OneSignalHandler.subscribeSegment("aktuality")
            OneSignalHandler.unsubscribeSegment("uredni_deska")
            OneSignalHandler.unsubscribeSegment("akce")
        }

        // Save the current launch time
        CityguidePrefs.saveLastLaunched()

        // Load the list of subscribed topics
        OneSignalHandler.loadSubscribedSegments()


        // Register the silent update worker
        registerMessageWorker()


        Mapbox.getInstance(getAppContext(),
                            /* Access token */ getC().mapBoxApiKey)
    }

    private fun checkVersionUpgrade(){
        val lastVersion = CityguidePrefs.getLastVersion()
        // Equivalent to lastVersion != 1; isFirstRun is true only when no version was stored yet.
        if(lastVersion == null || lastVersion != 1) {
            versionUpgrade(CityguidePrefs.getLastVersion(), 1, CityguidePrefs.getLastVersion() == null)
        }
        // Runs every time, so versionUpgrade fires at most once per version change.
        CityguidePrefs.setLastVersion()
    }

    fun versionUpgrade(oldVersionCode: Int?, newVersionCode: Int, isFirstRun: Boolean){
    }

    /**
     * Opens MainActivity with the notification's title and body as extras for plain messages.
     */
    fun showSimpleMsg(title: String, message: String){
        Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("CG_ITEM_TITLE", title)
            putExtra("CG_ITEM_BODY", message)
            startActivity(this)
        }
    }

    fun registerMessageWorker() {

        Timber.i("Registering silent update(${messageOperation == null})")

        // Recorded on every call, even when the enqueue below is skipped.
        CityguidePrefs.setLastPlannedUpdate()

        if (messageOperation == null){
            // Runs MessagesWorker once every 24 hours, only while a network is connected.
            val uploadWorkRequest = PeriodicWorkRequest.Builder(MessagesWorker::class.java, 24, TimeUnit.HOURS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .addTag("messageWorker")
                .build()

            // REPLACE swaps out any existing periodic work named "messageWorker", so each new
            // process replaces the previous schedule.
            messageOperation = WorkManager.getInstance().enqueueUniquePeriodicWork("messageWorker", ExistingPeriodicWorkPolicy.REPLACE, uploadWorkRequest)
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed in attachBaseContext so that secondary dex classes can be loaded before
        // onCreate runs.
        MultiDex.install(this)
    }
}

/**
 * Shortcut for getting the application [Config].
 */
fun getC(): Config = App.config

/**
 * Shortcut for getting the application [CityguideDatabase]; in Java, getDB().
 */
val DB: CityguideDatabase
    get() = App.database

// Property forms of getC(); their getters get other JVM names, since both would be getC().
val c: Config
    @JvmName("c") get() = getC()

val C: Config
    @JvmName("C") get() = getC()
