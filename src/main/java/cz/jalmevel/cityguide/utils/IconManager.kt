package cz.jalmevel.cityguide.utils

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.c
import cz.jalmevel.cityguide.preparator.Item
import cz.jalmevel.cityguide.preparator.Section
import cz.jalmevel.et_kutils.appContext

class IconManager {

    companion object {

        @Deprecated("Bude nahrazeno jednotnym systemem. Zatim neexistuje nahrada.", ReplaceWith("?"))
        fun iconToRefactor(iconName: String, iconSet: Int = c.iconSet): Int {
            var i: Int
            try {
                // NumberFormatException extends IllegalArgumentException, so a non-numeric name
                // lands in the catch.
                i = Integer.parseInt(iconName)
            } catch (e: IllegalArgumentException) {
                // Parsing from text
                if ("filter".equals(iconName)) {
                    i = 502
                } else if ("map".equals(iconName)) {
                    i = 501
                } else if ("poi".equals(iconName)) {
                    i = 202
                } else if ("web".equals(iconName)) {
                    i = 205
                } else if ("time".equals(iconName)) {
                    i = 201
                } else if ("email".equals(iconName)) {
                    i = 204
                } else if ("phone".equals(iconName)) {
                    i = 203
                } else if ("share".equals(iconName)) {
                    i = 503
                } else {
                    i = 1000
                }
            }
            return icon(i.toString(), null, iconSet)
        }

        @Deprecated("Bude nahrazeno jednotnym systemem. Zatim neexistuje nahrada.", ReplaceWith("?"))
        fun iconToRefactor(iconId: Int?, iconSet: Int = c.iconSet): Int {
            // A null id becomes the string "null" and so resolves like an unknown name, to 1000.
            return iconToRefactor(iconId.toString(), iconSet)
        }

        /**
         * Icon finder method // TOOD: cache resources icons for better performance
         *
         * @param icon       Icon name (example: icon_401_1) also @drawable resource works (example: ic_launcher)
         * @param parentIcon Parent icon name (example: icon_10_1) also @drawable resource works (example: my_special_parent_icon)
         * @param iconSet    Style of icon (default set from configuration)
         */
        fun icon(icon: String?, parentIcon: String?, iconSet: Int = c.iconSet): Int {
            var icon = icon
            var parentIcon = parentIcon
            // Names with the "icon_" prefix get "_00" appended before lookup, e.g. "icon_401_1"
            // becomes "icon_401_1_00".
            if (icon != null && icon.startsWith("icon_")) {
                icon += "_00"
            }
            if (icon != null) {
                // Numeric names skip the direct drawable lookup. Other names are tried as a
                // drawable name first.
                try {
                    Integer.parseInt(icon)
                } catch (ne: NumberFormatException) {
                    val iconResourceId = appContext.resources.getIdentifier(icon, "drawable", appContext.packageName)
                    //And at last return resource if exist
                    if (iconResourceId > 0) return iconResourceId
                }

                // For example, icon "401" with iconSet 2 looks up "icon_401_2".
                val iconResourceId = appContext.resources.getIdentifier("icon_" + icon + "_" + iconSet, "drawable", appContext.packageName)
                //And at last return resource if exist
                if (iconResourceId > 0) return iconResourceId
            } else if (parentIcon != null) {
                // The parent is consulted only when icon is null.
                if (parentIcon.startsWith("icon_")) {
                    parentIcon += "_00"
                }
                try {
                    Integer.parseInt(parentIcon)
                } catch (ne: NumberFormatException) {
                    val iconResourceId = appContext.resources.getIdentifier(parentIcon, "drawable", appContext.packageName)
                    //And at last return resource if exist
                    if (iconResourceId > 0) return iconResourceId
                }

                val iconResourceId = appContext.resources.getIdentifier("icon_" + parentIcon + "_" + iconSet, "drawable", appContext.packageName)
                //And at last return resource if exist
                if (iconResourceId > 0) return iconResourceId
            }

            // Falls back to set 1 of the same name.
            var iconResourceId = appContext.resources.getIdentifier("icon_" + icon + "_1", "drawable", appContext.packageName)
            //And at last return resource if exist
            if (iconResourceId > 0) return iconResourceId

            // The last resort is icon 1000 in the current set, then badge_background, so a nonzero
            // resource id is always returned.
            iconResourceId = appContext.resources.getIdentifier("icon_1000_$iconSet", "drawable", appContext.packageName)
            //And at last return resource if exist
            return if (iconResourceId > 0) iconResourceId else R.drawable.badge_background

        }
    }

}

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
