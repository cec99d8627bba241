/*
 * Loads an Item with only its dates and attributes, both matched on guid. It skips contacts and
 * distance, and unlike ItemPojo it is not Serializable.
 */
package cz.jalmevel.cityguide.model

import androidx.room.Embedded
import androidx.room.Relation
import cz.jalmevel.cityguide.preparator.Attribute
import cz.jalmevel.cityguide.preparator.Date
import cz.jalmevel.cityguide.preparator.Item

class ItemPojoDashboard {

    @Embedded
    var item: Item? = null

    @Relation(entityColumn = "dateItem", parentColumn = "guid")
    var dates: List<Date> = emptyList()

    @Relation(entityColumn = "attributeItem", parentColumn = "guid")
    var attributes: List<Attribute> = emptyList()

}
