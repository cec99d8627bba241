package cz.jalmevel.et_preparator

import androidx.room.TypeConverter

/**
 * Room column forms: dates as epoch milliseconds, paths as their text.
 */
class PreparatorConverter {
    @TypeConverter
    fun dateToTimestamp(date: java.util.Date?): Long? = date?.time

    @TypeConverter
    fun fromTimestamp(value: Long?): java.util.Date? = value?.let { java.util.Date(it) }

    @TypeConverter
    fun pathToString(path: StringPath?): String? = path?.value

    @TypeConverter
    fun stringToPath(value: String?): StringPath? = value?.let { StringPath(it) }
}
