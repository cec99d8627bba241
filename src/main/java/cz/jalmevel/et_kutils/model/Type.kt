package cz.jalmevel.et_kutils.model

import com.squareup.moshi.Json

/**
 * Kind of a survey element.
 */
enum class Type {
    @Json(name = "checkbox") CHECKBOX,
    @Json(name = "rating") RATING
}
