package cz.jalmevel.cityguide.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import cz.jalmevel.cityguide.App
import cz.jalmevel.cityguide.FilterPrefs
import cz.jalmevel.cityguide.model.ItemPojo
import cz.jalmevel.cityguide.model.ItemPojoDashboard
import cz.jalmevel.cityguide.model.SectionPojo
import cz.jalmevel.cityguide.model.SectionWithControls
import cz.jalmevel.cityguide.preparator.Date
import cz.jalmevel.cityguide.preparator.Item
import cz.jalmevel.cityguide.preparator.Option
import cz.jalmevel.cityguide.preparator.QueryHelper
import cz.jalmevel.cityguide.utils.CityguidePrefs
import cz.jalmevel.cityguide.utils.DateUtils

/**
 * The content screens' data. A screen posts a guid (or urls) into a trigger and observes the
 * LiveData read for it; the filter, style and date dialogs share options and choices with their
 * map through the parent fragment's instance.
 */
class CityguideViewModel : ViewModel() {

    private val sectionDao = App.database.sectionDao()
    private val itemDao = App.database.itemDao()

    // The map's section with its header sections, their items, controls and options
    val sectionGuid = MutableLiveData<Long>()
    val sectionsEager: LiveData<List<SectionPojo>> =
            Transformations.switchMap(sectionGuid) { sectionDao.getSectionsWithItems(QueryHelper.getSections(it)) }

    val filterOptions = MutableLiveData<List<Option>>()
    val filterPrefs = MutableLiveData<FilterPrefs>()

    val styleFilterOptions = MutableLiveData<List<Option>>()
    val styleFilterPrefs = MutableLiveData<FilterPrefs>()
    val dateFilterOptions = MutableLiveData<List<Option>>()
    val dateFilterPrefs = MutableLiveData<FilterPrefs>()

    val dashboardSections: LiveData<List<SectionWithControls>> = sectionDao.loadDashboard()
    val dashboardEvents: LiveData<List<ItemPojoDashboard>> = itemDao.loadImportantEvents()
    // Messages released after the newest one known before the last import
    val newMsgCount: LiveData<Int> = itemDao.getNewMessagesCount(CityguidePrefs.getLastMessageReleaseDate())

    val itemGuid = MutableLiveData<Long>()
    val itemEager: LiveData<ItemPojo> = Transformations.switchMap(itemGuid) { itemDao.load(it) }

    // The items that an item's POI attribute names by url
    val itemPoisUrls = MutableLiveData<List<String>>()
    val itemPois: LiveData<List<Item>> = Transformations.switchMap(itemPoisUrls) { itemDao.loadAll(it) }

    // A section list: the section, its children, and the children of its header children
    val section2Guid = MutableLiveData<Long>()
    val sections2: LiveData<List<SectionPojo>> =
            Transformations.switchMap(section2Guid) { sectionDao.getSections2(QueryHelper.getSectionsForSection(it)) }

    val pinpointMsg: LiveData<List<ItemPojo>> = itemDao.loadNewestMessages()
    val pinpointEvents: LiveData<List<ItemPojo>> = itemDao.loadNewestEvents()
}

/**
 * A null item or null hidden counts as visible; only hidden == true is removed.
 */
fun List<ItemPojoDashboard>.ignoreHiddenAndPassed(): List<ItemPojoDashboard> = this
        .filter { it.item?.hidden != true }
        .filter { isNotPassed(it.dates) }

fun LiveData<List<SectionPojo>>.ignoreHiddenAndPassed(): LiveData<List<SectionPojo>> {
    // Items are filtered in place on the current value and the same LiveData is returned without
    // setValue. A null value leaves it unchanged.
    value?.forEach {
        it.items = it.items
                .filter { it.item?.hidden != true }
                .filter { isNotPassed(it.dates) }
    }
    return this
}

// an empty list counts as not passed
fun isNotPassed(dates: List<Date>): Boolean {
    if (dates.isEmpty()) return true

    dates.forEach {
        // && binds tighter than ||. One date passes if it ends after now, or has no end and starts
        // today or later.
        if (it.endDate?.after(java.util.Date()) == true || it.endDate== null && DateUtils.isSameDayOrAfter(it.startDate)) return true
    }

    return false
}
