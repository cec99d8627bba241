/*
 * Fetches map style text and GeoJSON text from a URL the caller supplies. Each fetch is wrapped in
 * a NetworkOnlyResource whose createCall goes through CityguideClient.mapInstance, and callers
 * observe the resulting LiveData of Resource<String>.
 */
package cz.jalmevel.cityguide.preparator

import androidx.lifecycle.LiveData
import com.android.example.github.api.ApiResponse
import cz.jalmevel.et_kutils.network.repository.NetworkOnlyResource
import cz.jalmevel.et_kutils.network.vo.Resource

object MapRepository {

    fun style(url: String): LiveData<Resource<String>> {

        // A new anonymous resource object is built on every call, so callers never share one
        // LiveData.
        return object : NetworkOnlyResource<String>() {

            override fun createCall(): LiveData<ApiResponse<String>> {
                return CityguideClient.mapInstance.getStyle(url)
            }
        }.asLiveData()
    }

    fun geojson(url: String): LiveData<Resource<String>> {

        return object : NetworkOnlyResource<String>() {

            override fun createCall(): LiveData<ApiResponse<String>> {
                return CityguideClient.mapInstance.getGeojson(url)
            }
        }.asLiveData()
    }

}
