package cz.jalmevel.cityguide.debug

import android.content.pm.ApplicationInfo
import android.provider.Settings
import cz.jalmevel.et_kutils.getAppContext

/**
 * Debug mode: a debuggable build. Developer mode: the device's developer options are on. Either
 * turns on the debug tools and the badge on the main screen.
 */
object DebugManager {
    fun getDebugMode(): Boolean = getAppContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    fun getDeveloperMode(): Boolean =
            Settings.Global.getInt(getAppContext().contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0

    fun debugOrDeveloperMode(): Boolean = getDebugMode() || getDeveloperMode()
}
