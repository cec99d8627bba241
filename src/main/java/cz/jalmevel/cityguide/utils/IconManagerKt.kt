@file:JvmName("IconManagerKt")

package cz.jalmevel.cityguide.utils

import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import cz.jalmevel.cityguide.preparator.Item
import cz.jalmevel.cityguide.preparator.Section
import cz.jalmevel.et_kutils.appContext

// Icon resources of the content, looked up by IconManager. The receivers only let any caller use
// these as they were written (widget.icon(section), data.icon(...)).

private fun iconNameOf(iconName: String?, iconId: Int?): String? = iconName ?: iconId?.toString()

fun Any.icon(section: Section?): Int = IconManager.icon(iconNameOf(section?.iconName, section?.iconId), null)

fun Any.icon(item: Item): Int = IconManager.icon(iconNameOf(item.iconName, item.iconId), null)

/**
 * Icon of a filter row named by its option value; null without a value.
 */
fun Any.icon(widget: Any, iconName: String?): Int? = iconName?.let { IconManager.icon(it, null) }

fun Any.iconToRefactor(iconId: Int): Int = IconManager.iconToRefactor(iconId)

/**
 * The item's icon, or its parent section's when the item has none.
 */
fun iconToRefactorWithParent(itemIconId: String?, parentSection: Section?): Int =
    IconManager.icon(itemIconId, iconNameOf(parentSection?.iconName, parentSection?.iconId))

/**
 * The icon as a drawable in its own colours.
 */
fun iconWithColor(iconName: String): Drawable =
    ContextCompat.getDrawable(appContext, IconManager.icon(iconName, null))!!
