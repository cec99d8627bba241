package cz.jalmevel.et_kutils.livedata

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

import androidx.annotation.IntDef
import androidx.lifecycle.LiveData

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class NetworkLiveData(
    private val context: Context,
    private @NetworkLiveDataChangedStrategy
    val strategy: Int = STRATEGY_ALL
) : LiveData<ConnectionInfo>() {

    companion object {

        /**
         * Whenever the change broadcast triggers we inform the listening observers.
         */
        const val STRATEGY_ALL = 0

        /**
         * Whenever the change broadcast triggers we inform the listening observers
         * only if the connection state changed from the last vaue (from connected to
         * disconnected or vise versa).
         */
        const val STRATEGY_IS_CONNECTED_CHANGED = 1

        /**
         * Whenever the change broadcast triggers we inform the listening observers
         * only if the connection type changed from the last value.
         */
        const val STRATEGY_TYPE_CHANGED = 2

        @Retention(AnnotationRetention.SOURCE)
        @IntDef(STRATEGY_ALL, STRATEGY_IS_CONNECTED_CHANGED, STRATEGY_TYPE_CHANGED)
        annotation class NetworkLiveDataChangedStrategy
    }

    /**
     * The last value actually posted. Skipped broadcasts leave it unchanged, so each change is
     * measured from what observers last received.
     */
    var lastValue : ConnectionInfo? = null
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager


    override fun onActive() {
        super.onActive()
        // Registered only while there are active observers; onInactive unregisters it, so each
        // registration is paired with one removal.
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(networkReceiver, intentFilter)
    }

    override fun onInactive() {
        super.onInactive()
        context.unregisterReceiver(networkReceiver)
    }

    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts without extras are ignored entirely.
            intent.extras?.let {
                val activeNetwork = connectivityManager.activeNetworkInfo
                val newValue = ConnectionInfo.create(activeNetwork)
                // With no previous value, the first broadcast always notifies.
                val sendNotifications = lastValue?.let {
                    it.hasChanged(
                        newValue,
                        strategy
                    )
                } ?: true

                if (sendNotifications) {
                    lastValue = newValue
                    // postValue delivers on the main thread, so calling it from the receiver is
                    // allowed.
                    postValue(newValue)
                }
            }
        }
    }

    /**
     * Sensetive place to see changes on the network information depending on
     * the property update strategy.
     */
    fun ConnectionInfo.hasChanged(newValue: ConnectionInfo,
                                  strategy: Int): Boolean =
        when (strategy) {
            // STRATEGY_ALL and any unlisted strategy value always notify.
            STRATEGY_ALL -> true
            // Only a switch between connected and TYPE_NO_INTERNET counts here.
            STRATEGY_IS_CONNECTED_CHANGED -> isConnected != newValue.isConnected
            STRATEGY_TYPE_CHANGED -> type != newValue.type
            else -> true
        }
}
