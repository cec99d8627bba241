/*
 * Keeps the set of selected filter values for one section, decides from it which items to show,
 * and stores it in shared preferences under a key derived from the section id. Values are stored
 * and compared lowercased. Each change method edits the selected set in place and returns a new
 * instance built on that same set. The new instance writes itself to preferences on construction,
 * except when built by loadFromSharedPrefs.
 */
package cz.jalmevel.cityguide

import android.content.SharedPreferences
import cz.jalmevel.cityguide.constant.AttributeType
import cz.jalmevel.cityguide.model.ItemPojo
import cz.jalmevel.cityguide.preparator.Option

class FilterPrefs private constructor(val sectionGuid : Long,
                                      private val options : List<Option> = ArrayList<Option>(),
                                      val newOptionsPredicates : List<String> = ArrayList<String>(),
                                      val selected : MutableSet<String> = LinkedHashSet(),
                                      private val saveToSharedPrefs : Boolean = true){

    /**
     * Computed once from the selections at construction, so a change is seen by shouldShowItem
     * only through the instance a change method returns.
     */
    private val flattened : List<Set<String>> = flattenOptions()

    /**
     * The change methods build through the defaults, so every instance they return is written out;
     * instances built by loadFromSharedPrefs are not.
     */
    init {
        if (saveToSharedPrefs)
            synchronizeToSharedPrefs()
    }

    fun getAllFiltersByType(type : Int) : List<String> {
        return options.filter { it.type == type }.mapNotNull { it.value }
    }

    fun getSelectedByType(type : Int) : List<String> {
        // Returns values in their original case but matches them lowercased, so a value "Park" is
        // returned when "park" is selected.
        return options.filter { it.type == type }.mapNotNull { it.value }.filter { selected.contains(it.lowercase()) }
    }

    fun synchronizeToSharedPrefs(){
        // Uses commit(), which writes synchronously, and copies the set so preferences do not hold
        // the live set.
        sharedPref.edit().putStringSet("${sectionGuid}_selected_options", HashSet(selected)).commit()
    }
    
    /**
     * The add happens before the remove, so toAdd is dropped again if it also appears in toRemove.
     */
    fun addRemoveAndClone(toAdd : String, toRemove : List<String>) : FilterPrefs {
        selected.add(toAdd.lowercase())
        selected.removeAll(toRemove.map { it.lowercase() })
        return FilterPrefs(sectionGuid, options, newOptionsPredicates, selected)
    }

    /**
     * The removals happen before the adds, so a value both removed and listed in toAdd ends up
     * selected.
     */
    fun removeAddAndClone(toRemove1 : String, toRemove2 : String, toAdd : List<String>) : FilterPrefs {
        selected.remove(toRemove1.lowercase())
        selected.remove(toRemove2.lowercase())
        selected.addAll(toAdd.map { it.lowercase() })
        return FilterPrefs(sectionGuid, options, newOptionsPredicates, selected)
    }
    
    fun addAndClone(s : String) : FilterPrefs {
        selected.add(s.lowercase())
        return FilterPrefs(sectionGuid, options, newOptionsPredicates, selected)
    }
    
    fun removeAndCLone(s : String) : FilterPrefs {
        selected.remove(s.lowercase())
        return FilterPrefs(sectionGuid, options, newOptionsPredicates, selected)
    }

    fun removeAndCloneFromChip(chipName : String) : FilterPrefs {
        // Finds the option by display name, ignoring case, and deselects its value; an unknown
        // name changes nothing but still returns a new instance.
        options.find { it.name?.lowercase() == chipName.lowercase() }?.value?.let { selected.remove(it.lowercase()) }
        return FilterPrefs(sectionGuid, options, newOptionsPredicates, selected)
    }

    /**
     * Obtain text used for rendering chips, next to filters
     */
    fun getStringsForChips(): List<String> {
        return options.filter { it.value?.lowercase() in selected }.mapNotNull { it.name }
    }
    
    fun shouldShowItem(item : ItemPojo) : Boolean {
        // The item is shown when any of its type 12 attributes matches
        // a selected value in any of the groups under the headings, lowercased as they are
        val attributesAtHand = item.attributes.filter { it.type == AttributeType.TAG.value }.mapNotNull { it.value?.lowercase() }
        // With nothing selected, flattened is empty and every item is hidden. Since any group may
        // match, this equals testing against all selected values together.
        return flattened.any { subconditions -> attributesAtHand.any { subconditions.contains(it) } }
    }
    
    // Groups the selected option values into sets, starting a new set at every heading option (type 2)
    private fun flattenOptions() : List<Set<String>> {
        var cur : MutableSet<String> = LinkedHashSet() // selected values under the current heading
        val oredSubsetsWithinUnderHeaderChips : MutableList<Set<String>> = ArrayList()
        for (opt in options) {
            // A heading closes the group only when that group is non-empty. For [H, a, b, H, c]
            // with a and c selected, the result is [{a}, {c}].
            if (opt.type != null && opt.type == 2) {
                if (cur.isNotEmpty()) {
                    oredSubsetsWithinUnderHeaderChips.add(cur)
                    cur = LinkedHashSet()
                }
            }
            // A heading's own value is checked too, and it joins the group that the heading
            // starts.
            opt.value?.let {
                if (it.lowercase() in selected)
                    cur.add(it.lowercase())
            }
        }
        if (cur.isNotEmpty())
            oredSubsetsWithinUnderHeaderChips.add(cur)

        return oredSubsetsWithinUnderHeaderChips

    }

    fun isChecked(headerOpt: Option): Boolean {
        return headerOpt.value?.lowercase() in selected
    }

    companion object {
        val sharedPref : SharedPreferences by lazy{cz.jalmevel.cityguide.preparator.sharedPref}

        fun loadFromSharedPrefs(sectionGuid: Long, options : List<Option>) : FilterPrefs {
            val hs = HashSet(sharedPref.getStringSet("${sectionGuid}_selected_options", LinkedHashSet()))
            val seen = HashSet(sharedPref.getStringSet("${sectionGuid}_seen_options", LinkedHashSet()))
            // Only type 3 options count as new. The comparison with the seen values is
            // case-sensitive.
            val unseenOptions = options
                .filter { optionPojo -> optionPojo.type == 3 }
                .mapNotNull { it.value }
                .minus(seen)
            return FilterPrefs(sectionGuid, options, unseenOptions, hs,  saveToSharedPrefs = false)
        }

        fun optionNoticed(sectionGuid: Long, s: String) {
            // Copy first: the set returned by getStringSet must not be modified
            val hs = HashSet(sharedPref.getStringSet("${sectionGuid}_seen_options", LinkedHashSet()) ?: LinkedHashSet())
            hs.add(s)
            // Stores the value as given, not lowercased, and writes asynchronously with apply().
            sharedPref.edit().putStringSet("${sectionGuid}_seen_options", HashSet(hs)).apply()
        }

    }



}
