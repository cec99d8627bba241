package cz.jalmevel.cityguide.utils

import android.content.Context
import android.net.ConnectivityManager

import cz.jalmevel.et_kutils.getAppContext

object NetworkUtils {

    /**
     * True when the device has a connected network.
     */
    @Suppress("DEPRECATION")
    fun isOnline(): Boolean {
        val cm = getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return cm?.activeNetworkInfo?.isConnected == true
    }
}
