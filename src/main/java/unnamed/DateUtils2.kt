/*
 * Date extensions that delegate to DateConverter's shared calendar. The day checks compare year
 * and day-of-year, and isMidnight also accepts 23:59.
 */
package unnamed

import java.util.Date

fun Date.isToday() : Boolean {
    return DateConverter.isDayAfter(this, 0)
}

fun Date.isTomorrow() : Boolean {
    return DateConverter.isDayAfter(this, 1)
}

fun Date.isSameDayAs(date: Date): Boolean {
    return DateConverter.isDayAfter(this, 0, date)
}

fun Date.isMidnight() : Boolean {
    return DateConverter.isStartOrEndOfDay(this)
}

fun Date.startOfDay() : Date {
    return DateConverter.getStartOfDay(this)
}
