package cz.jalmevel.et_kutils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object IntentUtils {

    /**
     * newTask is needed when the intent is started from the application context.
     */
    fun browseURL(url: String, newTask: Boolean): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            if (newTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

    /**
     * Starts the activity; a device with no app for the intent is ignored.
     */
    fun startSafe(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    fun callPhoneNumber(number: String?): Intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${number ?: ""}"))

    fun sendEmail(email: String?): Intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${email ?: ""}"))

    /**
     * Opens a maps app at the target, labelled with title, from where the user can navigate.
     */
    fun navigateFromHeretoB(lat: Float, lon: Float, title: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("geo:$lat,$lon?q=$lat,$lon(${Uri.encode(title)})"))
}
