/*
 * Groups a list of ItemPojo and a list of SectionPojo in one object.
 */
package cz.jalmevel.cityguide.model

import androidx.room.Embedded

class S2 {

    @Embedded
    var items: List<ItemPojo> = emptyList()

    @Embedded
    var sections: List<SectionPojo> = emptyList()
}
