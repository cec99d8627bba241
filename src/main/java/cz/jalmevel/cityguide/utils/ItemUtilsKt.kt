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

/**
 * Argument form of the same text, as the dashboard's event slider calls it (its own JVM name:
 * the receiver form above compiles to the same signature).
 */
@JvmName("getDateSubtitleStringOf")
fun getDateSubtitleString(item: ItemPojoDashboard): String = item.getDateSubtitleString()
