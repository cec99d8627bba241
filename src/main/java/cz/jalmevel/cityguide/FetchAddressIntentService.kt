package cz.jalmevel.cityguide

import android.app.IntentService
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.ResultReceiver

import java.io.IOException
import java.util.Locale

class FetchAddressIntentService : IntentService("FetchAddressIntentService") {

    var receiver: ResultReceiver? = null

    /**
     * The intent must carry LOCATION_DATA_EXTRA, because a missing Location fails on assignment to
     * the non-null type. RECEIVER is optional.
     */
    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }

        // Addresses are requested in Czech, whatever the device locale is.
        val geocoder = Geocoder(this, Locale("cs", "CZ"))

        // Get the location passed to this service through an extra.
        val location: Location = intent.getParcelableExtra(
            Constants.LOCATION_DATA_EXTRA
        )

        // Get the receiver passed to this service through an extra.
        receiver = intent.getParcelableExtra(Constants.RECEIVER)

        // This stays empty unless geocoding threw. An empty result with no exception is therefore
        // reported as "no_address_found".
        var errorMessage = ""

        var addresses: List<Address> = emptyList()

        try {
            addresses = geocoder.getFromLocation(
                location.latitude,
                location.longitude,
                /*
                 * Get just a single address.
                 */
                1)
        } catch (ioException: IOException) {
            // Catch network or other I/O problems.
            errorMessage = "service_not_available"
        } catch (illegalArgumentException: IllegalArgumentException) {
            // Catch invalid latitude or longitude values.
            errorMessage = "invalid_lat_long_used"
        }

        // Handle case where no address was found.
        if (addresses.isEmpty()) {
            deliverResultToReceiver(Constants.FAILURE_RESULT, errorMessage.ifEmpty { "no_address_found" })
        } else {
            val address = addresses[0]
            // Fetch the address lines using getAddressLine,
            // join them, and send them to the receiver.
            val addressFragments = (0..address.maxAddressLineIndex).map { address.getAddressLine(it) }
            deliverResultToReceiver(Constants.SUCCESS_RESULT, addressFragments.joinToString(separator = "\n"))
        }
    }

    private fun deliverResultToReceiver(resultCode: Int, message: String) {
        // Put the message into a bundle and send it through the ResultReceiver
        val bundle = Bundle().apply { putString(Constants.RESULT_DATA_KEY, message) }
        // With no receiver in the intent, the result is silently dropped.
        receiver?.send(resultCode, bundle)
    }
}
