/*
 * Room result for a Section with its controls and items, each matched on the section's guid.
 */
package cz.jalmevel.cityguide.model

import androidx.room.Embedded
import androidx.room.Relation
import cz.jalmevel.cityguide.preparator.Control
import cz.jalmevel.cityguide.preparator.Item
import cz.jalmevel.cityguide.preparator.Section

class SectionPojo {

    @Embedded
    var section: Section? = null

    /**
     * ControlPojo is not an entity, so entity names the Control table. Each control's options load
     * through ControlPojo's own relation.
     */
    @Relation(entityColumn = "controlSection", parentColumn = "guid", entity = Control::class)
    var controls: List<ControlPojo> = emptyList()

    @Relation(entityColumn = "itemSection", parentColumn = "guid", entity = Item::class)
    var items: List<ItemPojo> = emptyList()
}
