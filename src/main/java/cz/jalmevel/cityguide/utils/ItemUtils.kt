/*
 * Filters an item's date ranges down to those still current and turns them into a Czech subtitle.
 * getDateSubtitleString first calls getRelevantDates, then reads only the first and last remaining
 * ranges in list order. A first range that starts and ends on one day prints that day and its
 * hours. Otherwise it prints its start and end, each with a time. The two extension functions
 * instead pass their dates to DateUtils.getFormattedDate and fall back to a fixed text when that
 * gives null.
 */
package cz.jalmevel.cityguide.utils

import cz.jalmevel.cityguide.preparator.Date
import unnamed.isSameDayAs
import unnamed.isToday
import unnamed.isTomorrow

import java.text.SimpleDateFormat
import java.util.Locale
import cz.jalmevel.cityguide.model.ItemPojo
import cz.jalmevel.cityguide.model.ItemPojoDashboard

class ItemUtils {
    companion object {
        fun getRelevantDates(itemDates: List<Date>?): List<Date>? {
            // A range is kept while its end lies in the future, or, with no end, when
            // DateUtils.isSameDayOrAfter accepts its start. Input order is kept, so later "first"
            // and "last" mean list order, not sorted order. A null list gives null.
            return itemDates?.filter({ (it.endDate?.after(java.util.Date()) == true) || (it.endDate == null && DateUtils.isSameDayOrAfter(it.startDate)) })
        }

        fun getDateSubtitleString(dates: List<Date>?): String? {
            val relevantDates: List<Date>? = getRelevantDates(dates)
            val eventStart = relevantDates?.firstOrNull()
            val eventEnd = relevantDates?.lastOrNull()
            val firstStart = eventStart?.startDate
            val firstEnd = eventStart?.endDate
            val lastStart = eventEnd?.startDate
            val lastEnd = eventEnd?.endDate
            // Null is returned for an empty list and also when either bound of the first or last
            // range is missing, so an open-ended range kept by getRelevantDates still yields no
            // subtitle.
            if (eventStart != null && eventEnd != null && firstStart != null && firstEnd != null && lastStart != null && lastEnd != null) {
                return when {
                    (firstStart.isSameDayAs(firstEnd)) -> {
                        val eventDateString: String = when {
                            firstStart.isToday() -> "dnes "
                            firstStart.isTomorrow() -> "zítra "
                            else -> SimpleDateFormat("E d. M.", Locale("cs", "CZ")).format(firstStart) + " "
                        }
                        val eventTimeString = SimpleDateFormat("HH:mm", Locale("cs", "CZ")).let {
                            "od ${it.format(firstStart)} do ${it.format(firstEnd)}"
                        }
                        // The suffix with the last range's end day is added only when that end
                        // falls on a different day than the first start.
                        val longEventString = if (!firstStart.isSameDayAs(lastEnd))  ", trvá do ${SimpleDateFormat("d. M.", Locale("cs", "CZ")).format(lastEnd) }" else ""
                        eventDateString + eventTimeString + longEventString
                    }
                    else -> {
                        val eventDateStartString = when {
                            firstStart.isToday() -> "dnes"
                            firstStart.isTomorrow() -> "zítra"
                            else -> SimpleDateFormat("E d. M.", Locale("cs", "CZ")).format(firstStart)
                        }
                        val eventTimeStartString = SimpleDateFormat("HH:mm", Locale("cs", "CZ")).format(firstStart)

                        val eventDateEndString = when {
                            firstEnd.isToday() -> "dnes"
                            firstEnd.isTomorrow() -> "zítra"
                            else -> SimpleDateFormat("E d. M.", Locale("cs", "CZ")).format(firstEnd)
                        }
                        val eventTimeEndString = SimpleDateFormat("HH:mm", Locale("cs", "CZ")).format(firstEnd)
                        return "$eventDateStartString v $eventTimeStartString do $eventDateEndString v $eventTimeEndString"
                    }
                }
            } else {
                return null
            }
        }
    }
}

fun ItemPojo.getDateSubtitleString(): String {
    return DateUtils.getFormattedDate(dates) ?: "Datum neznámý"
}

fun ItemPojoDashboard.getDateSubtitleString(): String {
    return DateUtils.getFormattedDate(dates) ?: "Datum neznámý"
}
