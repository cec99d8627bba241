/*
 * Parses a GPX track bundled as a raw resource and hands it out through LiveData. The caller gets
 * the LiveData at once. A background coroutine then copies the resource to a cache file, parses it
 * and posts the result, so observers see the track only once parsing has finished.
 */
package cz.jalmevel.cityguide.utils

import androidx.lifecycle.MutableLiveData
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.gpx.Gpx
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FileUtils {

    companion object {

        fun getGpxTestLiveData(): MutableLiveData<Gpx> {
            val data = MutableLiveData<Gpx>()
            GlobalScope.launch (context = Dispatchers.Default) {
                data.postValue(readTextGpxFromRaw())
            }
            return data
        }

        private fun readTextGpxFromRaw(
                name: String = "budejce"): Gpx {
            val resources = appContext.resources
            val resourceId = resources.getIdentifier(name, "raw",
                    appContext.packageName)

            val track = resources.openRawResource(resourceId)
            // Each call overwrites track.gpx in the cache directory.
            return Gpx.parseGpx(track.toFile("${appContext.cacheDir}/track.gpx"))
        }

        private fun InputStream.toFile(path: String) = File(path).apply {
            use { input -> outputStream().use { input.copyTo(it) } }
        }
    }
}
