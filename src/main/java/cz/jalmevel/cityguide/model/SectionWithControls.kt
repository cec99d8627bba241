/*
 * Loads a Section with its controls only, matched on the section's guid. Unlike SectionPojo it is
 * Serializable.
 */
package cz.jalmevel.cityguide.model

import androidx.room.Embedded
import androidx.room.Relation
import cz.jalmevel.cityguide.preparator.Control
import cz.jalmevel.cityguide.preparator.Section
import java.io.Serializable

class SectionWithControls : Serializable {

    @Embedded
    var section: Section? = null

    /**
     * entity is needed because ControlPojo is a relation holder rather than a table.
     */
    @Relation(entityColumn = "controlSection", parentColumn = "guid", entity = Control::class)
    var controls: List<ControlPojo> = emptyList()

}
