/*
 * Keeps a section's selected FilterGroup as JSON in shared preferences under
 * "<sectionGuid>_selected"; for section 7 the key is "7_selected". The companion builds instances
 * from the stored value and falls back to an empty FilterGroup when none is stored.
 * synchronizeToSharedPrefs writes the selection back.
 */
package cz.jalmevel.cityguide

import cz.jalmevel.cityguide.model.FilterGroup
import cz.jalmevel.cityguide.preparator.Option

import java.io.IOException

class EtFilterPrefs private constructor(
    val sectionGuid: Long,
    private val options: List<Option> = mutableListOf(),
    val selected: FilterGroup,
    saveToSharedPrefs: Boolean = true
) {

    companion object {

        val sharedPref by lazy { FilterPrefs.sharedPref }

        @Throws(IOException::class)
        fun loadFromSharedPrefs(sectionGuid: Long, options: List<Option>): EtFilterPrefs {
            // Passes false so that loading does not write back the value it has just read.
            return EtFilterPrefs(
                sectionGuid,
                options,
                TypeConvertors().filterGroupFromJson(sharedPref.getString("${sectionGuid}_selected", null)) ?: FilterGroup(),
                false)
        }

    }

    init {
        if (saveToSharedPrefs)
            synchronizeToSharedPrefs()
    }

    fun synchronizeToSharedPrefs() {
        val selectedKey = "${sectionGuid}_selected"
        val selectedValue = TypeConvertors().filterGroupToJson(selected)
        // commit writes synchronously and blocks until the value is stored.
        FilterPrefs.sharedPref.edit().also {
            it.putString(selectedKey, selectedValue)
        }.commit()
    }
}
