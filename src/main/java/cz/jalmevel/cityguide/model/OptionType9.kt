/*
 * A Filter subtype keyed by guid with an optional url.
 */
package cz.jalmevel.cityguide.model

import androidx.room.PrimaryKey

data class OptionType9(
        @PrimaryKey val guid: Long,
        val url: String? = null
) : Filter()
