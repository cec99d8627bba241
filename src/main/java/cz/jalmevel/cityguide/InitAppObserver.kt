/*
 * Listens for a new String value and, in response, shows a yes/no dialog built from that value. On
 * yes, it runs the import from CityguidePreparatorRepository with the activity. The import's first
 * callback decides between an error dialog and going straight to the activity's dashboard; the
 * second callback is empty.
 */
package cz.jalmevel.cityguide

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import cz.jalmevel.cityguide.preparator.CityguidePreparatorRepository
import cz.jalmevel.cityguide.utils.Platform

/**
 * Asks whether to update when the observed name changes. Every path ends in initDashboard,
 * including OK on the error dialog, the negative button and a dialog dismissed with back or a tap
 * outside it.
 */
internal class InitAppObserver(val activity: MainActivity): Observer<String> {

    override fun onChanged(newName: String?) {
        // A null or blank value shows "?" in the message and "-1" as the version, so
        // Platform.getDatabaseVersionName is only called with non-blank input.
        val actual = if (newName.isNullOrBlank()) "?" else newName
        val versionName = if (newName.isNullOrBlank()) "-1" else Platform.getDatabaseVersionName(newName)
        AlertDialog.Builder(activity)
            .setTitle("Verze $versionName")
            .setMessage("Chcete aktualizovat z $actual")
            .setPositiveButton("ANO") { _, _ ->
                CityguidePreparatorRepository().import(
                    activity,
                    { code, text ->
                        if (!text.isNullOrBlank()) {
                            // Non-blank text from the import callback is treated as a failure: the
                            // code goes in the title and the text in the message.
                            AlertDialog.Builder(activity)
                                .setTitle("Chyba $code")
                                .setPositiveButton("OK") { _, _ ->
                                    activity.initDashboard()
                                }
                                .setOnCancelListener { activity.initDashboard() }
                                .setMessage(text)
                                .create().show()
                        } else {
                            // Blank or null text means the import finished without a message.
                            activity.initDashboard()
                        }
                    },
                    { })
            }
            .setNegativeButton("NE") { _, _ ->
                activity.initDashboard()
            }
            .setOnCancelListener { activity.initDashboard() }
            .create().show()
    }
}
