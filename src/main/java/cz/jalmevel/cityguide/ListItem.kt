/*
 * One row of the list: a section, optionally with nested rows, or a single item. The secondary
 * constructors take the sort index from the section or item and fall back to Int.MAX_VALUE when it
 * is unset, so ascending sorts put those rows last.
 */
package cz.jalmevel.cityguide

import cz.jalmevel.cityguide.model.ItemPojo
import cz.jalmevel.cityguide.preparator.Section

class ListItem(
    val sortIndex: Int,
    val section: Section ? = null,
    val parentSection: Section?,
    val item: ItemPojo ? = null,
    val subListItems: List<ListItem> ? = null
)
{
    constructor(
        section: Section,
        parentSection: Section?
    ) : this(
        section.sortIndex ?: Int.MAX_VALUE,
        section,
        parentSection)

    /**
     * Named arguments leave section and subListItems null, so an item row carries no section of
     * its own.
     */
    constructor(
        item: ItemPojo,
        parentSection: Section?
    ) : this(
        item.item?.sortIndex ?: Int.MAX_VALUE,
        item = item,
        parentSection = parentSection
    )

    constructor(
        section: Section,
        subListItems: List<ListItem>?,
        parentSection: Section?
    ) : this(
        section.sortIndex ?: Int.MAX_VALUE,
        section,
        parentSection,
        null,
        subListItems)
}
