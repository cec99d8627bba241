/*
 * Room result combining an Item with its dates and attributes, both matched on the item's guid.
 * Contacts are matched on the item's itemContactCard value, not its guid.
 */
package cz.jalmevel.cityguide.model

import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation
import cz.jalmevel.cityguide.preparator.Attribute
import cz.jalmevel.cityguide.preparator.Contact
import cz.jalmevel.cityguide.preparator.Date
import cz.jalmevel.cityguide.preparator.Item
import java.io.Serializable

class ItemPojo : Serializable {

    @Embedded
    var item: Item? = null

    @Relation(entityColumn = "dateItem", parentColumn = "guid")
    var dates: List<Date> = emptyList()

    @Relation(entityColumn = "attributeItem", parentColumn = "guid")
    var attributes: List<Attribute> = emptyList()

    @Relation(entityColumn = "contactContactCard", parentColumn = "itemContactCard")
    var contacts: List<Contact> = emptyList()

    /**
     * Ignored by Room, so it is never read from the database and stays null until code sets it.
     */
    @Ignore
    var distance: Float? = null

}
