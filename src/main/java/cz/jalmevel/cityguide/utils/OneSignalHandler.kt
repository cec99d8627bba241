/*
 * Keeps a local list of the segment tags whose OneSignal value is 1. loadSubscribedSegments fills
 * it asynchronously from OneSignal.getTags. sendTag pushes a 0 or 1 value and updates the list in
 * place.
 */
package cz.jalmevel.cityguide.utils

import com.onesignal.OneSignal

import org.json.JSONException
import org.json.JSONObject

object OneSignalHandler {

    /**
     * An empty list is reported as null, just like a list not yet loaded.
     */
    public val subscribedSegments: List<String>?
        get() {
            if (segments.isNullOrEmpty()) {
                return null
            } else {
                return segments
            }
        }

    /**
     * Stays null until the getTags callback runs, so sendTag calls made before then change nothing
     * locally.
     */
    private var segments: MutableList<String>? = null

    public fun loadSubscribedSegments() {
        OneSignal.getTags { tags ->
            // Subscribed segments are the tags set to 1
            segments = tags?.let { json ->
                json.keys().asSequence().filter { json.optInt(it) == 1 }.toMutableList()
            }
        }
    }

    fun unsubscribeSegment(tag: String) {
        sendTag(tag, 0)
    }

    fun subscribeSegment(tag: String) {
        sendTag(tag, 1)
    }

    fun setSegmentSubscribed(tag: String, subscribed: Boolean) {
        if (subscribed) subscribeSegment(tag) else unsubscribeSegment(tag)
    }

    fun sendTag(tag: String, value: Int) {
        val data = JSONObject()
        try {
            data.put(tag, value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        OneSignal.sendTags(data)

        // A value of 0 removes the tag and any other value adds it. Adding a tag already present
        // duplicates it in the list.
        if (value == 0) {
            segments?.remove(tag)
        } else {
            segments?.add(tag)
        }
    }

}
