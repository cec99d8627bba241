/*
 * Room result that loads a Control row together with every Option row whose optionControl equals
 * that control's guid.
 */
package cz.jalmevel.cityguide.model

import androidx.room.Embedded
import androidx.room.Relation
import cz.jalmevel.cityguide.preparator.Control
import cz.jalmevel.cityguide.preparator.Option
import java.io.Serializable

class ControlPojo : Serializable {

    /**
     * Room replaces this default when it fills the object from a query.
     */
    @Embedded
    var control = Control(-1)

    @Relation(entityColumn = "optionControl", parentColumn = "guid")
    var options: List<Option> = emptyList()
}
