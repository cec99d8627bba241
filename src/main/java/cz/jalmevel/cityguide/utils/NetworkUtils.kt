package cz.jalmevel.cityguide.utils

import com.mapbox.android.core.connectivity.ConnectivityReceiver

import cz.jalmevel.et_kutils.getAppContext

object NetworkUtils {

    /**
     * True when the device has a connected network (as the map asks it).
     */
    fun isOnline(): Boolean = ConnectivityReceiver.isConnected(getAppContext())
}
