/*
 * Holds one defect report as mutable, Serializable fields; each new instance gets a random UUID
 * string as its id unless one is passed in.
 */
package cz.jalmevel.cityguide.fragment

import java.io.Serializable
import java.util.UUID

data class Defect(
        var title: String? = null,
        var desc: String = "",
        var address: String? = null,
        var lat: Double? = null,
        var lng: Double? = null,
        var time: String? = null,
        var category: String? = null,
        var imagePath: String? = null,
        var thumbnailPath: String? = null,
        var id: String = UUID.randomUUID().toString()
) : Serializable {

    /**
     * Desc, address and thumbnailPath are not checked, so a blank description still passes.
     */
    fun isAllSet() = title != null && lat != null && lng != null && time != null && category != null && imagePath != null

}
