/*
 * Holds a nullable LiveData list of SectionPojo that is assigned from outside, and an observable
 * gpxPath string.
 */
package cz.jalmevel.cityguide.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cz.jalmevel.cityguide.model.SectionPojo

class MapViewModel : ViewModel() {

    var filteredStaff: LiveData<List<SectionPojo>>? = null

    var gpxPath: MutableLiveData<String> = MutableLiveData()

}
