package cz.jalmevel.et_preparator.typeadapters

import com.tickaroo.tikxml.TypeConverter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Feed dates: "2031-06-20T19:00:00", device-local time. A new format per call, since
 * SimpleDateFormat is not thread-safe.
 */
class DateTypeConverter : TypeConverter<Date> {
    private fun format() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

    override fun read(value: String): Date = format().parse(value.trim())!!

    override fun write(value: Date): String = format().format(value)
}
