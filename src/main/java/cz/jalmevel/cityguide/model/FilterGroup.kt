/*
 * Wraps an optional list of OptionType9 filters; null means no list is set.
 */
package cz.jalmevel.cityguide.model

import java.util.ArrayList

data class FilterGroup(var optionType9List: ArrayList<OptionType9>? = null)
