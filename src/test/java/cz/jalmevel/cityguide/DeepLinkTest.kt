package cz.jalmevel.cityguide

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import cz.jalmevel.cityguide.AppTestSupport.clickMenu
import cz.jalmevel.cityguide.AppTestSupport.waitForScreen
import cz.jalmevel.cityguide.fragment.DetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J11: an item's share builds a dynamic link, and a start from that link opens the item. */
@RunWith(AppTestRunner::class)
class DeepLinkTest {

    @Test
    fun sharedLinkOpensTheItemOnAColdStart() {
        val app = RuntimeEnvironment.getApplication()
        // a device with an app that takes shared text
        val chat = ComponentName("cz.example.chat", "cz.example.chat.Share")
        shadowOf(app.packageManager).addActivityIfNotPresent(chat)
        shadowOf(app.packageManager).addIntentFilterForActivity(chat, IntentFilter(Intent.ACTION_SEND, "text/plain").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val activity = AppTestSupport.launch()

        // an item row opens the detail; its "Sdílet" action shares the link
        activity.navigator.navigateToDetailPribram(2101L)
        val shown = activity.waitForScreen<DetailFragment>()
        AppTestSupport.waitUntil("the item") { AppTestSupport.texts(shown.view).contains("Kostel sv. Jiljí") }
        activity.clickMenu("Sdílet")

        AppTestSupport.waitUntil("the share chooser") { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Kostel sv. Jiljí", sent.getStringExtra(Intent.EXTRA_SUBJECT))
        val link = sent.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(link, link.startsWith(c.deeplinkUrl + "/"))

        // the link opens the app (as the system does for a link of the app's domain)
        val opened = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        val detail = opened.waitForScreen<DetailFragment>()
        assertEquals(2101L, detail.requireArguments().getLong("itemGuid"))
        AppTestSupport.waitUntil("the item on the new start") { AppTestSupport.texts(detail.view).contains("Kostel sv. Jiljí") }
    }
}
