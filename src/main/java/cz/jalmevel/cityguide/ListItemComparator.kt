package cz.jalmevel.cityguide

import java.util.Comparator

/**
 * Orders list rows by their sort index; rows without one carry Int.MAX_VALUE and come last.
 */
class ListItemComparator : Comparator<ListItem> {
    override fun compare(a: ListItem, b: ListItem): Int = a.sortIndex.compareTo(b.sortIndex)
}
