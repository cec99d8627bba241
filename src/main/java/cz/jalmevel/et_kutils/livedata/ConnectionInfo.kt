/*
 * Wraps the active network's type code, or TYPE_NO_INTERNET when there is none, and derives
 * connected and mobile-data flags from that code.
 */
package cz.jalmevel.et_kutils.livedata

import android.net.ConnectivityManager
import android.net.NetworkInfo

data class ConnectionInfo(val type: Int) {
    companion object {
        const val TYPE_NO_INTERNET = -1

        /**
         * A null or disconnected network yields TYPE_NO_INTERNET.
         */
        fun create(activeNetwork: NetworkInfo?): ConnectionInfo {
            return ConnectionInfo(
                if (activeNetwork?.isConnectedOrConnecting == true) {
                    activeNetwork.type
                } else {
                    TYPE_NO_INTERNET
                }
            )
        }
    }

    val isConnected: Boolean
        get() = type != TYPE_NO_INTERNET

    val isMobileData: Boolean = type == ConnectivityManager.TYPE_MOBILE
}
