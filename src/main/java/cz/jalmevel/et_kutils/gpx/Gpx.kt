package cz.jalmevel.et_kutils.gpx

import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import java.io.File

/**
 * The tracks of a GPX file: trk > trkseg > trkpt(lat, lon).
 */
class Gpx(val treks: List<Trek>?) {

    class Trek(val trekSegments: List<TrekSegment>?)

    class TrekSegment(val trekPoints: List<TrekPoint>?)

    class TrekPoint(val latitude: Double?, val longitude: Double?)

    companion object {

        /**
         * A file that can't be read or parsed gives the tracks read so far (none at worst), so the
         * map draws an empty line instead of failing.
         */
        fun parseGpx(file: File): Gpx {
            val treks = ArrayList<Trek>()
            try {
                file.inputStream().use { input ->
                    val parser = Xml.newPullParser()
                    parser.setInput(input, null)
                    var segments: ArrayList<TrekSegment>? = null
                    var points: ArrayList<TrekPoint>? = null
                    while (parser.next() != XmlPullParser.END_DOCUMENT) {
                        val start = parser.eventType == XmlPullParser.START_TAG
                        if (!start && parser.eventType != XmlPullParser.END_TAG) continue
                        when (parser.name) {
                            "trk" -> if (start) segments = ArrayList() else segments?.let { treks.add(Trek(it)); segments = null }
                            "trkseg" -> if (start) points = ArrayList() else points?.let { segments?.add(TrekSegment(it)); points = null }
                            "trkpt" -> if (start) points?.add(TrekPoint(
                                parser.getAttributeValue(null, "lat")?.toDoubleOrNull(),
                                parser.getAttributeValue(null, "lon")?.toDoubleOrNull()
                            ))
                        }
                    }
                }
            } catch (e: Exception) {
            }
            return Gpx(treks)
        }
    }
}
