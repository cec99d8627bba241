package cz.jalmevel.cityguide.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cz.jalmevel.cityguide.model.SectionPojo

class MapViewModel : ViewModel() {

    /**
     * This stays null until assigned, so callers must check it before observing.
     */
    // Callers use both the property and the get/set forms, so the accessors get other JVM names.
    @get:JvmName("filteredStaffProperty") @set:JvmName("filteredStaffProperty")
    var filteredStaff: LiveData<List<SectionPojo>>? = null

    @get:JvmName("gpxPathProperty")
    var gpxPath: MutableLiveData<String> = MutableLiveData()

    fun getFilteredStaff(): LiveData<List<SectionPojo>>? = filteredStaff

    fun setFilteredStaff(staff: LiveData<List<SectionPojo>>?) {
        filteredStaff = staff
    }

    fun getGpxPath(): MutableLiveData<String> = gpxPath

}
