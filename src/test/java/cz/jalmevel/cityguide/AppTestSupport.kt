package cz.jalmevel.cityguide

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import kotlin.concurrent.thread

/**
 * What the tests and the start command share: the stub server, running the main looper while the
 * app's background work (download, Room) goes on, and reading what is on screen.
 */
object AppTestSupport {

    /** Starts the stub server; call it before the App is created (e.g. from @BeforeClass). */
    fun startServer(): String = StubServer.start()

    /** Runs the main looper until [condition] holds, or fails after [timeoutMs]. */
    fun waitUntil(what: String, timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Runs the main looper for [ms] while background work goes on. */
    fun idleFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Creates MainActivity as the launcher would and waits until the import has put up the dashboard. */
    fun launch(intent: Intent? = null): MainActivity {
        // as on a device without Chrome: the custom tabs service can't be bound
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
            else Robolectric.buildActivity(MainActivity::class.java, intent)
        val activity = controller.setup().get()
        waitUntil("the dashboard") { activity.shown()?.javaClass?.name == activity.getString(R.string.dashboard_default_class) }
        return activity
    }

    /** Runs [block] on a worker thread (Room refuses the main thread) and returns its result. */
    fun <T> offMain(block: () -> T): T {
        var result: Result<T>? = null
        thread { result = runCatching(block) }.join()
        return result!!.getOrThrow()
    }

    /** The fragment in the activity's container. */
    fun MainActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.container)

    /** Waits until the container shows a fragment of type [T] and returns it. */
    inline fun <reified T : Fragment> MainActivity.waitForScreen(): T {
        waitUntil(T::class.java.simpleName) { shown() is T && shown()!!.view != null }
        return shown() as T
    }

    /** The texts of the visible TextViews under [view], in layout order. */
    fun texts(view: View?): List<String> = when {
        view == null || view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
