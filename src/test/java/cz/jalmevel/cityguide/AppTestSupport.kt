package cz.jalmevel.cityguide

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import cz.jalmevel.cityguide.fragment.MapBoxMapFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/**
 * What the tests and the start command share: running the main looper while the
 * app's background work (download, Room) goes on, and reading and tapping what is on screen.
 */
object AppTestSupport {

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

    /** The first view under [view] (itself included) that matches [predicate]. */
    fun find(view: View?, predicate: (View) -> Boolean): View? = when {
        view == null -> null
        predicate(view) -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), predicate) }.firstOrNull()
        else -> null
    }

    /** The first TextView under [view] that shows [text]. */
    fun withText(view: View?, text: String): View? = find(view) { it is TextView && it.text.toString() == text }

    /** Clicks the view or the first of its children that listens for clicks. */
    fun click(view: View) {
        (find(view) { it.hasOnClickListeners() } ?: view).performClick()
        idleFor(50)
    }

    /** The row of the list under [root] that shows [text] (after [skip] such rows), scrolled into view. */
    fun rowWith(root: View, text: String, skip: Int = 0): View {
        val list = find(root) { it is RecyclerView } as RecyclerView
        var found = 0
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            idleFor(20)
            val row = list.findViewHolderForAdapterPosition(position)?.itemView ?: continue
            if (texts(row).any { it == text || it.startsWith("$text\u00A0") } && found++ == skip) return row
        }
        throw AssertionError("no row $text in ${texts(list)}")
    }

    /** Runs the toolbar's menu item with this title, as a tap on it does, once the menu has it. */
    fun MainActivity.clickMenu(title: String) {
        val menu = findViewById<Toolbar>(R.id.toolbar).menu
        val item = { (0 until menu.size()).map { menu.getItem(it) }.firstOrNull { it.title.toString() == title } }
        waitUntil("the menu item $title") { item() != null }
        menu.performIdentifierAction(item()!!.itemId, 0)
    }

    /** Taps the map at [latLng], as a finger does. */
    fun tapMap(map: MapBoxMapFragment, latLng: LatLng) {
        val point = map.mapBoxMap!!.projection.toScreenLocation(latLng)
        val view = map.requireView().findViewById<MapView>(R.id.mapBoxMapView)
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.x, point.y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, point.x, point.y, 0))
        idleFor(50)
    }
}
