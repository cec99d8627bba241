/*
 * Location counts as unusable when neither location permission is granted, when there is no
 * location service, or when both the GPS and network providers are off.
 */
package cz.jalmevel.cityguide.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat

object PermissionUtils {

    /**
     * True when the app may not read the location or no location provider is on.
     */
    fun isLocationDisabled(context: Context): Boolean {
        // Either permission is enough; this returns early only when both are denied.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return true
        }
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return true
        // No other providers are consulted.
        return !(lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
    }
}
