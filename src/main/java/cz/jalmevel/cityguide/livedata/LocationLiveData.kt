/*
 * Streams the device location as LiveData, tagging each fix as LAST (the provider's cached fix) or
 * REGULAR (from periodic updates). Work starts in onActive when an observer becomes active, unless
 * PermissionUtils reports location disabled. It stops in onInactive. Both the cached-fix listener
 * and the update callback assign value directly, so they depend on running on the main thread.
 */
package cz.jalmevel.cityguide.livedata

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.lifecycle.LiveData
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import cz.jalmevel.cityguide.permission.PermissionUtils

/**
 * LiveData to get GPS location
 */
@SuppressLint("MissingPermission") // The disable check for the location is in the onActive method
class LocationLiveData(val context: Context) : LiveData<Pair<LocationType, Location>>() {

    private val locationProviderClient by lazy { LocationServices.getFusedLocationProviderClient(context) }

    override fun onActive() {
        super.onActive()
        // When disabled, nothing is requested and observers keep the previous value until the next
        // activation.
        if (PermissionUtils.isLocationDisabled(context)) return
        // A null result (no cached fix yet) is ignored, so no LAST value is emitted.
        locationProviderClient.lastLocation.addOnSuccessListener { location: Location? ->
            location?.let {
                value = Pair(LocationType.LAST, it)
            }

        }
        // Looper.myLooper() is the calling thread's looper; onActive runs on the main thread, so
        // callbacks arrive there, where setting value is allowed.
        locationProviderClient.requestLocationUpdates(createLocationRequest(), locationCallback, Looper.myLooper())
    }

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            locationResult?.let {
                it.lastLocation?.let {
                    value = Pair(LocationType.REGULAR, it)
                }
            }
        }
    }

    private fun createLocationRequest(): LocationRequest {
        return LocationRequest().apply {
            // Updates are requested every 5000 ms, but they may arrive as often as every 2000 ms.
            interval = 5000
            fastestInterval = 2000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }

    /**
     * Removal works only because this is the same callback instance registered in onActive.
     */
    override fun onInactive() {
        locationProviderClient.removeLocationUpdates(locationCallback)
    }
}
