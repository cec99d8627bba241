/*
 * Sorts items by the relevant dates from ItemUtils.getRelevantDates: earliest first start comes
 * first, and the earliest last end breaks ties. The companion of DatesComparator serves as the
 * Comparator for ItemPojo.
 */
package cz.jalmevel.cityguide.utils

import cz.jalmevel.cityguide.model.ItemPojo

import cz.jalmevel.cityguide.preparator.Date
import java.util.Comparator

class DatesComparator {

    companion object : Comparator<ItemPojo> {

        override fun compare(a: ItemPojo, b: ItemPojo): Int = compareDates(a.dates, b.dates)

    }

}

fun compareDates(aExtra: List<Date>?, bExtra: List<Date>?): Int {
    val a = ItemUtils.getRelevantDates(aExtra)
    val b = ItemUtils.getRelevantDates(bExtra)
    // Absent dates count as Long.MIN_VALUE, so undated items sort first.
    val diff = (a?.firstOrNull()?.startDate?.time ?: Long.MIN_VALUE).compareTo(b?.firstOrNull()?.startDate?.time ?: Long.MIN_VALUE)
    if (diff == 0) {
        // A tie goes to the last date's end, or to the first start if there is no end; equal
        // starts with ends 10 and 20 give -1.
        when (((a?.lastOrNull()?.endDate?.time ?: a?.firstOrNull()?.startDate?.time) ?: Long.MIN_VALUE).compareTo((b?.lastOrNull()?.endDate?.time ?: b?.firstOrNull()?.startDate?.time) ?: Long.MIN_VALUE)) {
            0 -> return 0
            in (0..Int.MAX_VALUE) -> return 1
            in (Int.MIN_VALUE..-1) -> return -1
        }
    } else if (diff > 0) return 1
    return -1
}
