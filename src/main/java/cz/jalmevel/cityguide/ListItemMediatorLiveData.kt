/*
 * Filters, searches and sorts a list of sections from up to four LiveData sources and publishes
 * the outcome into the result field. getFiltered wires the sources to result, and combineAll
 * rebuilds the list. performSort reorders items within each section through procesSectionPojo, and
 * sort type 5 attaches the shared location source once to compute distances.
 */
package cz.jalmevel.cityguide

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import cz.jalmevel.cityguide.model.ItemPojo
import cz.jalmevel.cityguide.model.SectionPojo
import cz.jalmevel.cityguide.preparator.LiveDataRepository
import cz.jalmevel.cityguide.utils.DatesComparator
import cz.jalmevel.cityguide.viewModel.ignoreHiddenAndPassed
import cz.jalmevel.et_kutils.normalize
import java.util.Locale

/**
 * Passing null for filters or searchText skips that stage entirely, while orig and sortType must
 * both hold a value before any list is produced.
 */
class ListItemMediatorLiveData (
    val orig:LiveData<List<SectionPojo>>,
    val filters:LiveData<FilterPrefs>?,
    val searchText:LiveData<String>?,
    val sortType:LiveData<Int>
) : MediatorLiveData<List<SectionPojo>>() {
    /**
     * A change to the list, filters or search re-runs the whole filter and sort; a sort-type
     * change only re-sorts the current result, or combines all when there is none yet.
     */
    fun getFiltered() : LiveData<List<SectionPojo>>? {
        result.addSource(orig) {
            combineAll(orig, filters, searchText, sortType)
        }
        filters?.let {filters -> result.addSource(filters) {
            combineAll(orig, filters, searchText, sortType)
        }}
        searchText?.let {searchText -> result.addSource(searchText) {
            combineAll(orig, filters, searchText, sortType)
        }}

        result.addSource(sortType) {
            handleObserveLocation (it)
            // With no result yet, a full rebuild runs using the constructor's sources; otherwise
            // only the existing result is reordered.
            if (result.value == null) combineAll() else result.value = performSort(sortType.value)
        }

    return result
    }

    fun combineAll(orig:LiveData<List<SectionPojo>> = this.orig, filters:LiveData<FilterPrefs>? = this.filters, searchText:LiveData<String>? = this.searchText, sortType:LiveData<Int> = this.sortType) {
        // A source that is present but still has no value clears result to null instead of
        // producing a partial list.
        if (orig.value != null && (filters?.value != null || filters == null) && (searchText?.value != null || searchText == null) && sortType.value != null) {
            var list = orig.ignoreHiddenAndPassed().value!!
            filters?.value?.let {
                // An empty selection means no filter, so every item stays.
                if (it.selected.isNotEmpty())
                    list = procesSectionPojo(list) {
                        it.filter { filters.value!!.shouldShowItem(it) }
                    }
            }
            searchText?.value?.let {
                if (it.isNotBlank())
                    // Both sides are lowercased with the default locale and normalized, so a
                    // search for "muz" matches the title "Muzeum"; items without a title never
                    // match.
                    list = procesSectionPojo(list) { it.filter { it.item?.title?.lowercase(Locale.getDefault())?.normalize()?.contains(searchText.value?.lowercase(Locale.getDefault())?.normalize() ?: "") == true } }
            }

            result.value = performSort(sortType.value, list)
        } else
            result.value = null
    }

    val result = MediatorLiveData<List<SectionPojo>>()

    /**
     * Copies each section with its section and controls but the changed items, dropping emptied
     * sections except the first; item counts 0, 0, 1 keep the first and third sections.
     */
    private fun procesSectionPojo(origList:List<SectionPojo>, predicateItems:(List<ItemPojo>) -> List<ItemPojo>): List<SectionPojo> {
        val list = ArrayList<SectionPojo>()
        origList.forEachIndexed { index, sectionPojo ->
            val itemPojos = predicateItems(sectionPojo.items)

            // the first section is kept even when none of its items are left
            if (itemPojos.isNotEmpty() || index == 0) {
                val newSectionPojo = SectionPojo()
                newSectionPojo.section = sectionPojo.section
                newSectionPojo.controls = sectionPojo.controls
                newSectionPojo.items = itemPojos
                list.add(newSectionPojo)
            }
        }

        return list
    }

    private fun handleObserveLocation(sortType:Int) {
        // sort type 5 sorts by distance, so a location is needed once
        if (sortType == 5) {
            // addSource throws IllegalArgumentException when the location source is already
            // attached with another observer; ignoring it keeps the existing observer.
            try {
                result.addSource(LiveDataRepository.locationLiveData) {
                    result.value = performSort (sortType, result.value, it.second)
                    // Detaching after the first update means only one location fix is used each
                    // time sort type 5 is chosen.
                    result.removeSource(LiveDataRepository.locationLiveData)
                }
            } catch (e:IllegalArgumentException) {}
        } else {
            result.removeSource(LiveDataRepository.locationLiveData)
        }
    }

    private fun calculateDistances(items:List<ItemPojo>, loc:Location) {
        items.forEach {
            val lat = it.item?.latitude
            val lng = it.item?.longitude

            // Items without coordinates get Float.MAX_VALUE, so an ascending distance sort puts
            // them last.
            val distance = if (lat != null && lng != null) {
                val locA =
                    Location("Preparator").also { it.latitude = lat.toDouble(); it.longitude = lng.toDouble() }
                loc.distanceTo(locA)
            } else Float.MAX_VALUE

            it.distance = distance
        }
    }
    private fun performSort(sortType: Int?, list: List<SectionPojo>? = result.value, position: Location? = null)
    : List<SectionPojo>? {
        return list?.let {
            procesSectionPojo(list) { items -> when (sortType) {
                // 4: by date, 5: by distance, 6: by release date descending, otherwise by sort index
                4 -> items.sortedWith(DatesComparator)
                // Without a position, the sort uses whatever distance each item already holds.
                5 -> {if (position != null) calculateDistances(items, position); items.sortedBy { it.distance }}
                6 -> items.sortedByDescending { it.item?.releaseDate }
                else -> items.sortedBy { it.item?.sortIndex }} }
        }
    }
}
