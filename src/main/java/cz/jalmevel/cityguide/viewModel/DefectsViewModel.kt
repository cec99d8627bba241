/*
 * Holds one observable LatLng position that observers can read and update.
 */
package cz.jalmevel.cityguide.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mapbox.mapboxsdk.geometry.LatLng

class DefectsViewModel : ViewModel() {

    //lat,lng
    var position = MutableLiveData<LatLng>()

}
