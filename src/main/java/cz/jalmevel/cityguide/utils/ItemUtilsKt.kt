@file:JvmName("ItemUtilsKt")

package cz.jalmevel.cityguide.utils

import cz.jalmevel.cityguide.model.ItemPojo
import cz.jalmevel.cityguide.model.ItemPojoDashboard

/**
 * Falls back to a fixed label whenever DateUtils.getFormattedDate returns null.
 */
fun ItemPojo.getDateSubtitleString(): String {
    return DateUtils.getFormattedDate(dates) ?: "Datum neznámý"
}

fun ItemPojoDashboard.getDateSubtitleString(): String {
    return DateUtils.getFormattedDate(dates) ?: "Datum neznámý"
}
