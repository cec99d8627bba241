package cz.jalmevel.et_preparator

import cz.jalmevel.et_kutils.appContext
import java.io.File

/**
 * Local copies of the content's media files: filesDir/DEFAULT_SRC_FOLDER/<file name of the path>,
 * filled from the APK assets folder of the same name.
 */
object PreparatorUtils {
    const val DEFAULT_SRC_FOLDER = "src"

    /**
     * Copies the bundled media that is not there yet.
     */
    fun copyFromAssets() {
        val folder = File(appContext.filesDir, DEFAULT_SRC_FOLDER).apply { mkdirs() }
        appContext.assets.list(DEFAULT_SRC_FOLDER)?.forEach { name ->
            val target = File(folder, name)
            if (!target.exists()) {
                appContext.assets.open("$DEFAULT_SRC_FOLDER/$name").use { input -> target.outputStream().use { input.copyTo(it) } }
            }
        }
    }

    /**
     * The local file name of a path or URL: its last segment, without a query.
     */
    fun getLocalFilename(path: String): String = path.substringBefore('?').substringAfterLast('/')

    /**
     * The local copy of path, or null when there is none.
     */
    fun getLocalFileFromPath(path: String): File? =
            File(File(appContext.filesDir, DEFAULT_SRC_FOLDER), getLocalFilename(path)).takeIf { it.isFile }
}
