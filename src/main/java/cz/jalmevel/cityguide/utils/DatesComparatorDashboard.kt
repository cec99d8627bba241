/*
 * Orders dashboard items by the same compareDates rule used for ItemPojo.
 */
package cz.jalmevel.cityguide.utils

import cz.jalmevel.cityguide.model.ItemPojoDashboard

import java.util.Comparator

class DatesComparatorDashboard {

    companion object : Comparator<ItemPojoDashboard> {
        override fun compare(a: ItemPojoDashboard, b: ItemPojoDashboard): Int = compareDates(a.dates, b.dates)
    }
}
