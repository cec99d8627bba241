@file:JvmName("PreparatorViewModelKt")

package cz.jalmevel.cityguide.viewModel

import androidx.lifecycle.LiveData
import cz.jalmevel.cityguide.model.ItemPojo
import cz.jalmevel.cityguide.model.ItemPojoDashboard
import cz.jalmevel.cityguide.model.SectionPojo
import cz.jalmevel.cityguide.preparator.Date
import cz.jalmevel.cityguide.utils.DateUtils

/**
 * A null item or null hidden counts as visible; only hidden == true is removed.
 */
fun List<ItemPojoDashboard>.ignoreHiddenAndPassed(): List<ItemPojoDashboard> = this
        .filter { it.item?.hidden != true }
        .filter { isNotPassed(it.dates) }

fun LiveData<List<SectionPojo>>.ignoreHiddenAndPassed(): LiveData<List<SectionPojo>> {
    // Items are filtered in place on the current value and the same LiveData is returned without
    // setValue. A null value leaves it unchanged.
    value?.forEach {
        it.items = it.items
                .filter { it.item?.hidden != true }
                .filter { isNotPassed(it.dates) }
    }
    return this
}

// an empty list counts as not passed
fun isNotPassed(dates: List<Date>): Boolean {
    if (dates.isEmpty()) return true

    dates.forEach {
        // && binds tighter than ||. One date passes if it ends after now, or has no end and starts
        // today or later.
        if (it.endDate?.after(java.util.Date()) == true || it.endDate== null && DateUtils.isSameDayOrAfter(it.startDate)) return true
    }

    return false
}
