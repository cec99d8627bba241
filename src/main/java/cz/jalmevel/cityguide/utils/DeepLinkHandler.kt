/*
 * Opens and shares items through Firebase Dynamic Links. handleDeeplink reads the link carried by
 * the launching intent and reports its last path segment as a Long. shareItem builds a link ending
 * in the item's guid, shortens it and offers it through the system share sheet, so a shared link
 * returns to handleDeeplink with the guid as its last segment.
 */
package cz.jalmevel.cityguide.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink

import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.c
import cz.jalmevel.cityguide.preparator.Item

import timber.log.Timber

class DeepLinkHandler {

    companion object {
        /**
         * Calls back with null when there is no link, when its last segment isn't a number, or
         * when the lookup fails; passing activity to both listeners ties them to its lifecycle.
         */
        fun handleDeeplink(activity: Activity, callback: (Long?) -> Unit) {
            FirebaseDynamicLinks
                    .getInstance()
                    .getDynamicLink(activity.intent)
                    .addOnSuccessListener(activity) { data -> callback(data?.link?.lastPathSegment?.toLongOrNull()) }
                    .addOnFailureListener(activity) { callback(null) }
        }

        fun shareItem(context: Activity, item: Item, onFinish: () -> Unit) {

            val fb = FirebaseDynamicLinks.getInstance()

            // The link points at deeplinkUrl/guid under the same domain prefix, with iOS
            // parameters for the configured package and default Android parameters.
            val dynamicLink = fb.createDynamicLink()
                    .setLink(Uri.parse(c.deeplinkUrl + "/" + item.guid))
                    .setDomainUriPrefix(c.deeplinkUrl)
                    .setIosParameters(DynamicLink.IosParameters.Builder(c.iosPackage).build())
                    .setAndroidParameters(DynamicLink.AndroidParameters.Builder().build())

            // Preview metadata for social apps: the description keeps at most the first 500
            // characters of the item text, and an image is set only when a thumbnail exists.
            val tag = DynamicLink.SocialMetaTagParameters.Builder().apply {
                title = item.title
                description = item.text?.take(500)
                item.thumbnailPath?.let { imageUrl = Uri.parse(it.value) }
            }.build()

            val deeplink = dynamicLink.setSocialMetaTagParameters(tag).buildDynamicLink()

            // Only an item url starting with http serves as its own fallback; any other url uses
            // the configured fallback.
            val fallbackUrl =
                    if (item.url?.startsWith("http") == true) item.url
                    else c.deeplinkFallbackUrl

            // "ofl" is the fallback link for platforms without the app, encoded so that its own
            // query stays in it
            val longLink = Uri.parse(deeplink.uri.toString() + "&ofl=${Uri.encode(fallbackUrl)}")

            fb.createDynamicLink()
                    .setLongLink(longLink)
                    .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            // Shares the short link as plain text. If no app can take the send,
                            // nothing opens and only a log line is written.
                            Intent().apply {
                                action = Intent.ACTION_SEND
                                putExtra(Intent.EXTRA_TITLE, item.title)
                                putExtra(Intent.EXTRA_TEXT, task.result?.shortLink.toString())
                                putExtra(Intent.EXTRA_SUBJECT, item.title)
                                type = "text/plain"

                                val title = context.getString(R.string.share_dialog_chooser_title)
                                val share = Intent.createChooser(this, title)
                                if (resolveActivity(context.packageManager) != null) {
                                    context.startActivity(share)
                                } else {
                                    Timber.i("noAppToShare")
                                }
                            }
                        } else {
                            Timber.i("sharetask.isNotSucessfull")
                        }
                        // Runs after success and after failure, so the caller is told on every
                        // outcome.
                        onFinish()
                    }
        }
    }
}
