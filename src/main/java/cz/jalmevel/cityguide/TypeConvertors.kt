package cz.jalmevel.cityguide

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import cz.jalmevel.cityguide.fragment.Defect
import cz.jalmevel.cityguide.model.FilterGroup
import java.util.TreeMap
import java.util.TreeSet

/**
 * JSON for the values kept in preferences and arguments. A null string gives null.
 */
class TypeConvertors {

    private val gson = Gson()

    // An ArrayList, because CityguidePrefs.addUnCompleteDefect changes the list in place
    fun defectsFromJson(json: String?): List<Defect>? =
        json?.let { gson.fromJson<ArrayList<Defect>>(it, object : TypeToken<ArrayList<Defect>>() {}.type) }

    fun defectsToJson(defects: List<Defect>): String? = gson.toJson(defects)

    fun mapSSFromJson(json: String?): TreeMap<String, String>? =
        json?.let { gson.fromJson<TreeMap<String, String>>(it, object : TypeToken<TreeMap<String, String>>() {}.type) }

    fun mapSSToJson(map: TreeMap<String, String>): String? = gson.toJson(map)

    // guids kept as strings
    fun longSetFromJson(json: String?): TreeSet<String>? =
        json?.let { gson.fromJson<TreeSet<String>>(it, object : TypeToken<TreeSet<String>>() {}.type) }

    fun longSetToJson(set: TreeSet<String>): String? = gson.toJson(set)

    fun filterGroupFromJson(json: String?): FilterGroup? = json?.let { gson.fromJson(it, FilterGroup::class.java) }

    fun filterGroupToJson(filterGroup: FilterGroup): String? = gson.toJson(filterGroup)
}
