/*
 * Opens a PDF either from a local file resolved by PreparatorUtils or, when no path is given, by
 * browsing its URL. A local file is shared through the app's FileProvider as a content URI, with
 * read permission granted to the viewer.
 */
package cz.jalmevel.cityguide.utils

import android.content.Intent
import android.net.Uri

import androidx.core.content.FileProvider

import cz.jalmevel.et_kutils.IntentUtils
import cz.jalmevel.et_kutils.getAppContext
import cz.jalmevel.et_preparator.PreparatorUtils

import java.io.File

class PathUtils {

    companion object {
        fun showPdf(path: String?, url: String?) {
            // A non-blank path wins. If it resolves to no file, nothing opens and the URL is not
            // tried.
            if (!path.isNullOrBlank()) {
                PreparatorUtils.getLocalFileFromPath(path)?.let { outFile ->
                    val fileUri = Uri.fromFile(outFile)

                    openLocalPdf(fileUri.toString())
                }
            } else if (!url.isNullOrBlank()) {
                IntentUtils.startSafe(getAppContext(), IntentUtils.browseURL(url, true))
            }
        }

        public fun openLocalPdf(fileUri: String) {
            val intent = Intent(Intent.ACTION_VIEW)
            val contentUri = FileProvider.getUriForFile(
                    getAppContext(),
                    "${getAppContext().packageName}.fileprovider",
                    File(fileUri.replace("file://", "")))
            intent.setDataAndType(contentUri, "application/pdf")
            // setFlags replaces all flags, so it must come before the addFlags calls.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // With a viewer on the device the chooser starts, in a new task like the intent it wraps
            var chooser = intent
            // Without a matching viewer the plain intent is started, and startSafe is left to
            // handle the failure.
            if (intent.resolveActivity(getAppContext().packageManager) != null) {
                chooser = Intent.createChooser(intent, "Zvolte aplikaci pro otevření souboru PDF").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            IntentUtils.startSafe(getAppContext(), chooser)
        }

    }
}
