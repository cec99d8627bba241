/*
 * Root JSON object: a locale string plus the ordered list of pages.
 */
package cz.jalmevel.et_kutils.model

import com.squareup.moshi.Json

data class Survay (
    @Json(name = "locale") var locale: String?,
    @Json(name = "pages") var pages: List<Page>?
)
