package cz.jalmevel.cityguide.utils

import android.content.Intent
import android.provider.CalendarContract

import cz.jalmevel.cityguide.model.ItemPojo
import cz.jalmevel.cityguide.preparator.Date

import unnamed.DateConverter
import unnamed.startOfDay

object DateUtils {

    /**
     * True when the date is today or later; null is false.
     */
    fun isSameDayOrAfter(date: java.util.Date?): Boolean {
        date ?: return false
        return !date.before(java.util.Date().startOfDay())
    }

    /**
     * Text of an item's dates, as ItemUtils writes it; null without relevant dates.
     */
    fun getFormattedDate(dates: List<Date>): String? = ItemUtils.getDateSubtitleString(dates)

    /**
     * Text of one date row of the detail.
     */
    fun getFormattedDate(date: Date): String? {
        if (date.startDate == null && date.endDate == null) return null
        return DateConverter.string(date.startDate, date.endDate, DateConverter.DateFormat.longWithTime)
    }

    /**
     * Intent that offers the date to the calendar app as a new event; null without a start.
     */
    fun addToCalIntent(data: ItemPojo, date: Date): Intent? {
        val start = date.startDate ?: return null
        return Intent(Intent.ACTION_INSERT).apply {
            this.data = CalendarContract.Events.CONTENT_URI
            putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start.time)
            putExtra(CalendarContract.EXTRA_EVENT_END_TIME, (date.endDate ?: start).time)
            putExtra(CalendarContract.Events.TITLE, data.item?.title)
            data.item?.place?.let { putExtra(CalendarContract.Events.EVENT_LOCATION, it) }
        }
    }
}
