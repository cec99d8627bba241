package cz.jalmevel.cityguide.utils

import cz.jalmevel.cityguide.model.ItemPojo

import java.util.Comparator

class DatesComparator {

    /**
     * The companion itself is the comparator, so DatesComparator can be passed directly.
     */
    companion object : Comparator<ItemPojo> {

        override fun compare(a: ItemPojo, b: ItemPojo): Int = compareDates(a.dates, b.dates)

    }

}
