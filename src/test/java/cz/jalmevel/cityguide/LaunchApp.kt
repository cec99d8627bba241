package cz.jalmevel.cityguide

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import cz.jalmevel.cityguide.AppTestSupport.shown
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File

/**
 * Not a unit test: the start command (mvn -B -Pstart test). It does the host's part: starts the
 * stub server, creates App and the launcher activity from the manifest, runs the main looper until
 * the content is imported and the dashboard shows, prints the texts on screen and saves
 * target/screenshot.png.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Stub server: ${StubServer.baseUrl()}")
        println("Application: ${app.javaClass.name}")
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no LAUNCHER activity in the manifest")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        println("Launcher activity: ${cls.name}")
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        val activity = Robolectric.buildActivity(cls, intent).setup().get() as MainActivity
        AppTestSupport.waitUntil("the dashboard") {
            activity.shown()?.javaClass?.name == activity.getString(R.string.dashboard_default_class)
        }
        // let the tiles lay out and their images load
        AppTestSupport.idleFor(2_000)
        val root = activity.window.decorView
        println("Screen: ${activity.shown()?.javaClass?.simpleName}")
        AppTestSupport.texts(root).forEach { println("  $it") }

        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File(System.getProperty("screenshot.file", "target/screenshot.png")).absoluteFile
        out.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot ${root.width}x${root.height} written to $out")
    }
}
