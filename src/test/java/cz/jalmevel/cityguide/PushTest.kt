/*
 * Simulates opening a push notification. openPush builds the payload and passes it to
 * OneSignal.handleNotificationOpen. It then takes the activity start made by App's handler and
 * creates MainActivity from that intent. Each test launches the app once first, so the content is
 * imported. It then checks which screen or toast follows a guid, a url, or a push with no data.
 */
package cz.jalmevel.cityguide

import android.content.Intent
import com.onesignal.OneSignal
import cz.jalmevel.cityguide.AppTestSupport.shown
import cz.jalmevel.cityguide.AppTestSupport.waitForScreen
import cz.jalmevel.cityguide.fragment.DetailFragment
import cz.jalmevel.cityguide.fragment.NoShareDetailFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J10: an opened push notification leads to its item or message. */
@RunWith(AppTestRunner::class)
class PushTest {

    companion object {
        const val NOT_AVAILABLE = "Požadovaný obsah bohužel není k dispozici."
    }

    /**
     * The user opens a push (the service's payload: title, alert, additional data); the handler that
     * App registered starts MainActivity, which is created here from that intent.
     */
    private fun openPush(data: JSONObject?, title: String = "Upozornění", body: String = "Text upozornění"): MainActivity {
        val payload = JSONObject().put("title", title).put("alert", body)
        // The data goes under "a" of a "custom" object. With null data there is no such object,
        // which makes a text-only push.
        if (data != null) payload.put("custom", JSONObject().put("i", "n-1").put("a", data))
        OneSignal.handleNotificationOpen(payload)
        // nextStartedActivity takes the start off the queue, so each call gets only the activity
        // its own push started.
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun waitForTexts(activity: MainActivity, vararg wanted: String) =
        AppTestSupport.waitUntil(wanted.joinToString()) {
            // containsAll ignores order and any other texts on the screen.
            AppTestSupport.texts(activity.shown()?.view).containsAll(wanted.toList())
        }

    @Test
    fun guidOpensTheItemsDetail() {
        AppTestSupport.launch() // the content came with an earlier start

        val activity = openPush(JSONObject().put("guid", "2101"))

        val detail = activity.waitForScreen<DetailFragment>()
        // The guid is sent as the string "2101" and reaches the detail's arguments as the long
        // 2101.
        assertEquals(2101L, detail.requireArguments().getLong("itemGuid"))
        waitForTexts(activity, "Kostel sv. Jiljí")
    }

    @Test
    fun urlOpensItsItemAndATextOnlyPushAMessageOverTheDashboard() {
        AppTestSupport.launch()

        val byUrl = openPush(JSONObject().put("url", "https://cityguide.example/aktuality/1101"))
        byUrl.waitForScreen<DetailFragment>()
        waitForTexts(byUrl, "Uzavírka Hlavní ulice")

        val message = openPush(null, "Odstávka vody", "Zítra 8–12 h v ulici Školní.")
        message.waitForScreen<NoShareDetailFragment>()
        waitForTexts(message, "Odstávka vody", "Zítra 8–12 h v ulici Školní.")
        // back leads to the dashboard under it
        message.onBackPressed()
        AppTestSupport.waitUntil("the dashboard") {
            message.shown()?.javaClass?.name == message.getString(R.string.dashboard_default_class)
        }
    }

    @Test
    fun unknownGuidOrUrlSaysTheContentIsNotAvailable() {
        AppTestSupport.launch()

        openPush(JSONObject().put("guid", "987654"))
        AppTestSupport.waitUntil("the toast for the guid") { ShadowToast.showedToast(NOT_AVAILABLE) }

        // Clearing the toasts keeps the first toast from satisfying the second wait.
        ShadowToast.reset()
        val byUrl = openPush(JSONObject().put("url", "https://cityguide.example/neni"))
        AppTestSupport.waitUntil("the toast for the url") { ShadowToast.showedToast(NOT_AVAILABLE) }
        // An unknown url leaves no detail on screen, only the toast.
        assertTrue(byUrl.shown() !is DetailFragment)
    }
}
