/*
 * Moshi-mapped page holding a name and its ordered Element list.
 */
package cz.jalmevel.et_kutils.model

import com.squareup.moshi.Json

data class Page(
    @Json(name = "name") var name: String?,
    @Json(name = "elements") var elements: List<Element>?
)
