/*
 * Turns optional start and end Date pairs into Czech-locale display text and answers day-level
 * questions about dates. The public string entry point picks one of five private formatters by
 * DateFormat. Each formatter joins a date part, short or long with today and tomorrow substituted,
 * to a time part built from the Format patterns and words. All day arithmetic and comparisons go
 * through one calendar held by the companion, and the Date extensions in DateUtils2 route back
 * into these helpers. isContinuous and compressedContinuous work only on lists of exactly three
 * preparator Date entries.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

class DateConverter {
    companion object {
        /**
         * Mutable and shared by every helper below: each one assigns time first and then reads or
         * shifts fields, so the Date returned by addXdays or getStartOfDay is read from
         * calendar.time right after the change.
         */
        val calendar: Calendar = GregorianCalendar.getInstance()

        /**
         * Defaults to shortWithTime, and releaseDate is the only mode without a time part. The
         * when covers every enum value, so a new DateFormat value needs a branch here.
         */
        fun string(startDate: Date?, endDate: Date?, format: DateFormat = DateFormat.shortWithTime): String {
            return when (format) {
                DateFormat.longWithTime -> longStringWithTime(startDate, endDate)
                DateFormat.longWithTimeContinuous -> longContinuousStringWithTime(startDate, endDate)
                DateFormat.shortWithTime -> shortStringWithTime(startDate, endDate)
                DateFormat.shortWithTimeContinuous -> shortContinuousStringWithTime(startDate, endDate)
                DateFormat.releaseDate -> longString(startDate, endDate)
            }
        }

        /**
         * Returns true only for exactly three entries with all six dates present, where the middle
         * entry starts on the day after the first entry's start and ends on the day before the
         * last entry's end. Example: the first starts on the 1st and the last ends on the 3rd, so
         * the middle must start and end on the 2nd.
         */
        fun isContinuous(dates: List<cz.jalmevel.cityguide.preparator.Date>): Boolean {
            if (dates.size != 3) {
                return false
            }

            val firstDateStartDate: Date? = dates.firstOrNull()?.startDate
            val firstDateEndDate: Date? = dates.firstOrNull()?.endDate

            val lastDateStartDate: Date? = dates.lastOrNull()?.startDate
            val lastDateEndDate: Date? = dates.lastOrNull()?.endDate

            val middleDateStartDate: Date? = dates[1].startDate
            val middleDateEndDate: Date? = dates[1].endDate

            // Check if any of the date components is missing
            if (firstDateStartDate == null || firstDateEndDate == null ||
                    lastDateStartDate == null || lastDateEndDate == null ||
                    middleDateStartDate == null || middleDateEndDate == null
            ) {
                return false
            }
            if ((!firstDateEndDate.isMidnight()) && (!middleDateStartDate.isMidnight()) &&
                    (!middleDateEndDate.isMidnight()) && (!lastDateStartDate.isMidnight())
            ) {
                return false
            }

            // The shifted dates keep the clock time of their source, but only the day is compared
            // below, so clock times never affect the result.
            val dayAfterFirst = addXdays(firstDateStartDate, 1)
            val dayBeforeLast = addXdays(lastDateEndDate, -1)

            if (!(middleDateStartDate.isSameDayAs(dayAfterFirst) && middleDateEndDate.isSameDayAs(dayBeforeLast))) {
                return false
            }

            return true
        }

        /**
         * Does not test continuity itself. Any three-entry list whose first start and last end are
         * non-null yields the list [first start, last end]. Any other size, or a missing bound,
         * gives null.
         */
        fun compressedContinuous(dates: List<cz.jalmevel.cityguide.preparator.Date>): List<Date>? {
            if (dates.size != 3) {
                return null
            }
            val compressedDates = mutableListOf<Date>()
            val startDate = dates.firstOrNull()?.startDate
            val endDate = dates.lastOrNull()?.endDate
            if (startDate != null && endDate != null) {
                compressedDates.add(startDate)
                compressedDates.add(endDate)
            } else {
                return null
            }
            return compressedDates
        }

        /**
         * A null pattern falls back to day, month and year. The Czech locale sets the weekday
         * names for the E and EEEE patterns. A new SimpleDateFormat is built on each call.
         */
        private fun dateFormatter(format: String?): SimpleDateFormat {
            return SimpleDateFormat(format ?: "d. M. yyyy", Locale("cs", "CZ"))
        }

        /**
         * A null date gives null rather than text, and the time helpers use this to tell which
         * bounds exist.
         */
        private fun string(date: Date?, format: String?): String? {
            return date?.let { dateFormatter(format).format(it) }
        }

        /**
         * A same-day pair gives one date followed by a time span. A multi-day pair adds the
         * lastsTo word and the end date. With only one bound, that bound's date is shown and the
         * time helper gets null for the other. If both are null, the fixed unknown-date text is
         * returned.
         */
        private fun shortStringWithTime(startDate: Date?, endDate: Date?): String {
            if (startDate != null) {
                if (endDate != null) {
                    if (startDate.isSameDayAs(endDate)) {
                        return "${shortDateString(startDate)} ${shortTimeString(startDate, endDate)}"
                    } else {
                        val startDateString = shortDateString(startDate)
                        val endDateString = shortDateString(endDate)
                        val timeString = shortTimeString(startDate, endDate)
                        return "$startDateString $timeString, ${Format.lastsTo} $endDateString"
                    }
                } else {
                    val startDateString = shortDateString(startDate)
                    val timeString = shortTimeString(startDate, null)
                    return "$startDateString $timeString"
                }
            } else if (endDate != null) {
                val endDateString = shortDateString(endDate)
                val timeString = shortTimeString(null, endDate)
                return "$endDateString $timeString"
            }
            return "Neznámé datum"
        }

        /**
         * Mirrors the short variant but uses long dates. A multi-day pair reads start, until, end,
         * then always followed by the daily time span.
         */
        private fun longStringWithTime(startDate: Date?, endDate: Date?): String {
            if (startDate != null) {
                if (endDate != null) {
                    if (startDate.isSameDayAs(endDate)) {
                        return "${longDateString(startDate)} ${longTimeString(startDate, endDate)}"
                    } else {
                        val startDateString = longDateString(startDate)
                        val endDateString = longDateString(endDate)
                        val timeString = longTimeString(startDate, endDate)
                        return "$startDateString ${Format.until} $endDateString ${Format.always} $timeString"
                    }
                } else {
                    val startDateString = longDateString(startDate)
                    val timeString = longTimeString(startDate, null)
                    return "$startDateString $timeString"
                }
            } else if (endDate != null) {
                val endDateString = longDateString(endDate)
                val timeString = longTimeString(null, endDate)
                return "$endDateString $timeString"
            }
            return "Neznámé datum"
        }

        /**
         * Date-only form used for releaseDate. It gives one long date when the bounds share a day
         * or only one bound exists, and otherwise start until end.
         */
        private fun longString(startDate: Date?, endDate: Date?): String {
            if (startDate != null) {
                if (endDate != null) {
                    if (startDate.isSameDayAs(endDate)) {
                        return "${longDateString(startDate)}"
                    } else {
                        val startDateString = longDateString(startDate)
                        val endDateString = longDateString(endDate)
                        return "$startDateString ${Format.until} $endDateString"
                    }
                } else {
                    val startDateString = longDateString(startDate)
                    return "$startDateString"
                }
            } else if (endDate != null) {
                val endDateString = longDateString(endDate)
                return "$endDateString"
            }
            return "Neznámé datum"
        }

        /**
         * Needs both bounds. The start time is formatted as if it had no end (from X) and the end
         * time as if it had no start (to Y). Either one becomes wholeDay when that bound falls on
         * a day boundary.
         */
        private fun longContinuousStringWithTime(startDate: Date?, endDate: Date?): String {
            if (startDate != null && endDate != null) {
                val startDateString = longDateString(startDate)
                val endDateString = longDateString(endDate)
                val timeString = longTimeString(startDate, null)
                val timeString2 = longTimeString(null, endDate)

                return "$startDateString $timeString ${Format.until} $endDateString $timeString2"
            }
            return "Neznámé datum"
        }

        /**
         * Same layout as the long continuous form, but with short dates, which may become today or
         * tomorrow.
         */
        private fun shortContinuousStringWithTime(startDate: Date?, endDate: Date?): String {
            if (startDate != null && endDate != null) {
                val startDateString = shortDateString(startDate)
                val endDateString = shortDateString(endDate)
                val timeString = longTimeString(startDate, null)
                val timeString2 = longTimeString(null, endDate)

                return "$startDateString $timeString ${Format.until} $endDateString $timeString2"
            }
            return "Neznámé datum"
        }

        /**
         * Today and tomorrow replace the date entirely. Any other day shows the abbreviated
         * weekday with day and month, and no year.
         */
        private fun shortDateString(date: Date): String {
            if (date.isToday()) return Format.today
            if (date.isTomorrow()) return Format.tomorrow

            return "${dateFormatter(Format.dayShort).format(date)}"
        }

        /**
         * Unlike the short form, today and tomorrow keep the numeric date after the word. Other
         * days get the full weekday name and the year.
         */
        private fun longDateString(date: Date): String {

            return if (date.isToday())
                "${Format.today} ${dateFormatter(Format.dayLong).format(date)}"
            else if (date.isTomorrow())
                "${Format.tomorrow} ${dateFormatter(Format.dayLong).format(date)}"
            else
                "${dateFormatter(Format.dayLongWithDayName).format(date)}"
        }

        /**
         * isMidnight also matches 23:59, so a bound at 0:00 or 23:59 counts as a day edge and its
         * clock time is dropped. Examples: 0:00 to 18:30 gives to 18:30, 9:00 to 23:59 gives from
         * 9:00, and 0:00 to 23:59 gives wholeDay. With no bounds the result is an empty string.
         * Each !! is reached only after the same date has formatted to non-null text.
         */
        private fun longTimeString(startDate: Date?, endDate: Date?): String {
            val start = string(startDate, Format.time)
            if (start != null) {
                val end = string(endDate, Format.time)
                if (end != null) {
                    if (startDate!!.isMidnight()) {
                        if (endDate!!.isMidnight())
                            return Format.wholeDay
                        else
                            return "${Format.to} $end"
                    } else if (endDate!!.isMidnight()) {
                        return "${Format.from} $start"
                    } else {
                        return "${Format.from} $start ${Format.to} $end"
                    }
                } else {
                    if (startDate!!.isMidnight())
                        return Format.wholeDay
                    else
                        return "${Format.from} $start"
                }
            } else {
                val end = string(endDate, Format.time)
                if (end != null) {
                    if (endDate!!.isMidnight())
                        return Format.wholeDay
                    else
                        return "${Format.to} $end"
                } else
                    return ""
            }
        }

        /**
         * Uses the same day-edge rules as longTimeString, except that two ordinary times are
         * written as start-end. The span collapses to a single time when both format alike, so
         * 9:00 and 9:00 give 9:00.
         */
        private fun shortTimeString(startDate: Date?, endDate: Date?): String {
            val start = string(startDate, Format.time)
            if (start != null) {
                val end = string(endDate, Format.time)
                if (end != null) {
                    if (startDate!!.isMidnight()) {
                        if (endDate!!.isMidnight())
                            return Format.wholeDay
                        else
                            return "${Format.to} $end"
                    } else if (endDate!!.isMidnight()) {
                        return "${Format.from} $start"
                    } else {
                        if (start != end)
                            return "$start-$end"
                        else
                            return "$start"
                    }
                } else {
                    if (startDate!!.isMidnight())
                        return Format.wholeDay
                    else
                        return "${Format.from} $start"
                }
            } else {
                val end = string(endDate, Format.time)
                if (end != null) {
                    if (endDate!!.isMidnight())
                        return Format.wholeDay
                    else
                        return "${Format.to} $end"
                } else
                    return ""
            }
        }

        /**
         * Compares the year and day-of-year of date with compareDate shifted by addDays, so the
         * time of day is ignored. compareDate defaults to now. Because the year is checked too, a
         * shift from the last day of one year onto the first day of the next still matches
         * correctly.
         */
        fun isDayAfter(date: Date, addDays: Int, compareDate: Date = Date()) : Boolean {
            calendar.time = date
            val year = calendar.get(Calendar.YEAR)
            val day = calendar.get(Calendar.DAY_OF_YEAR)

            calendar.time = compareDate
            calendar.add(Calendar.DAY_OF_MONTH, addDays)
            val yearToday = calendar.get(Calendar.YEAR)
            val dayToday = calendar.get(Calendar.DAY_OF_YEAR)

            return year == yearToday && day == dayToday
        }

        /**
         * Adding to DAY_OF_MONTH rolls over month and year ends and keeps the time of day.
         * Negative counts move backwards.
         */
        fun addXdays(date: Date, addDays: Int) : Date {
            calendar.time = date

            calendar.add(Calendar.DAY_OF_MONTH, addDays)
            return calendar.time
        }

        /**
         * Seconds are not read, so 23:59:30 still counts as a day edge, while 0:01 does not.
         */
        fun isStartOrEndOfDay(date: Date): Boolean {
            calendar.time = date
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)

            return hour == 0 && minute == 0 || hour == 23 && minute == 59
        }

        /**
         * Sets hour and minute to zero and leaves the input's seconds and milliseconds as they
         * were.
         */
        fun getStartOfDay(date: Date): Date {
            calendar.time = date
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            return calendar.time
        }
    }

    /**
     * Selects the formatter in string. The Continuous variants print each bound with its own date
     * and time, and only when both bounds are present.
     */
    enum class DateFormat {
        shortWithTime,
        shortWithTimeContinuous,
        longWithTime,
        longWithTimeContinuous,
        releaseDate
    }

    /**
     * Patterns for SimpleDateFormat and Czech words joined into the output. H:mm gives the hour
     * without a leading zero, and E and EEEE give the short and full weekday names.
     */
    object Format {
        const val time: String = "H:mm"
        const val lastsTo: String = "trvá do"
        const val wholeDay: String = "po celý den"
        const val to: String = "do"
        const val from: String = "od"
        const val always: String = "vždy"
        const val until: String = "až"
        const val today: String = "dnes"
        const val tomorrow: String = "zítra"
        const val dayLong: String = "d. M. yyyy"
        const val dayShort: String = "E d. M."
        const val dayLongWithDayName: String = "EEEE d. M. yyyy"
    }

}
