package cz.jalmevel.cityguide.utils

import cz.jalmevel.cityguide.preparator.Date
import unnamed.isSameDayAs
import unnamed.isToday
import unnamed.isTomorrow

import java.text.SimpleDateFormat
import java.util.Locale

class ItemUtils {
    companion object {
        fun getRelevantDates(itemDates: List<Date>?): List<Date>? {
            // Keeps a date whose end is still in the future, or, with no end, whose start passes
            // DateUtils.isSameDayOrAfter. Null input gives null, not an empty list.
            return itemDates?.filter({ (it.endDate?.after(java.util.Date()) == true) || (it.endDate == null && DateUtils.isSameDayOrAfter(it.startDate)) })
        }

        /**
         * Uses the first and last relevant dates in list order, with no sorting here. Returns null
         * unless both have a start and an end.
         */
        fun getDateSubtitleString(dates: List<Date>?): String? {
            val relevantDates: List<Date>? = getRelevantDates(dates)
            val eventStart = relevantDates?.firstOrNull()
            val eventEnd = relevantDates?.lastOrNull()
            val eventDateStart = eventStart?.startDate
            val eventTimeStart = eventStart?.endDate
            val eventDateEnd = eventEnd?.startDate
            val eventTimeEnd = eventEnd?.endDate
            if (eventStart != null && eventEnd != null && eventDateStart != null && eventTimeStart != null && eventDateEnd != null && eventTimeEnd != null) {
                return when {
                    (eventDateStart.isSameDayAs(eventTimeStart)) -> {
                        val eventDateString: String = when {
                            eventDateStart.isToday() -> "dnes "
                            eventDateStart.isTomorrow() -> "zítra "
                            else -> SimpleDateFormat("E d. M.", Locale("cs", "CZ")).format(eventDateStart) + " "
                        }
                        // One formatter serves both times of the first date.
                        val eventTimeString = SimpleDateFormat("HH:mm", Locale("cs", "CZ")).let {
                            "od ${it.format(eventDateStart)} do ${it.format(eventTimeStart)}"
                        }
                        val longEventString = if (!eventDateStart.isSameDayAs(eventTimeEnd))  ", trvá do ${SimpleDateFormat("d. M.", Locale("cs", "CZ")).format(eventTimeEnd) }" else ""
                        eventDateString + eventTimeString + longEventString
                    }
                    else -> {
                        // The first date crosses midnight, so its start and end each get their own
                        // day label and time.
                        val eventDateStartString = when {
                            eventDateStart.isToday() -> "dnes"
                            eventDateStart.isTomorrow() -> "zítra"
                            else -> SimpleDateFormat("E d. M.", Locale("cs", "CZ")).format(eventDateStart)
                        }
                        val eventTimeStartString = SimpleDateFormat("HH:mm", Locale("cs", "CZ")).format(eventDateStart)

                        val eventDateEndString = when {
                            eventTimeStart.isToday() -> "dnes"
                            eventTimeStart.isTomorrow() -> "zítra"
                            else -> SimpleDateFormat("E d. M.", Locale("cs", "CZ")).format(eventTimeStart)
                        }
                        val eventTimeEndString = SimpleDateFormat("HH:mm", Locale("cs", "CZ")).format(eventTimeStart)
                        return "$eventDateStartString v $eventTimeStartString do $eventDateEndString v $eventTimeEndString"
                    }
                }
            } else {
                return null
            }
        }
    }
}
