/*
 * Room result pairing an Item with only its Date rows, which are matched on the item's guid.
 */
package cz.jalmevel.cityguide.model

import androidx.room.Embedded
import androidx.room.Relation
import cz.jalmevel.cityguide.preparator.Date
import cz.jalmevel.cityguide.preparator.Item
import java.io.Serializable

class ItemWithDatePojo : Serializable {

    @Embedded
    var item: Item? = null

    /**
     * entity names the Date table explicitly as the relation's source.
     */
    @Relation(entityColumn = "dateItem", parentColumn = "guid", entity = Date::class)
    var dates: List<Date> = emptyList()
}
