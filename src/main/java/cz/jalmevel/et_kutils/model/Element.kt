/*
 * Moshi maps each same-named JSON key onto these nullable fields, so a missing key leaves null.
 */
package cz.jalmevel.et_kutils.model

import com.squareup.moshi.Json

data class Element(
    @Json(name = "type") var type: Type?,
    @Json(name = "name") var name: String?,
    @Json(name = "commentText") var commentText: String?,
    @Json(name = "choices") var choices: List<String>?,
    @Json(name = "defaultValue") var defaultValue: Int?
)
