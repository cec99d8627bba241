/*
 * Everything runs at construction. init posts LOADING, then calls createCall and turns the first
 * response into SUCCESS or ERROR. The result is reached through asLiveData. Because createCall
 * runs from the base class init, the subclass's own properties are not yet initialised when it
 * runs.
 */
package cz.jalmevel.et_kutils.network.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.android.example.github.api.ApiErrorResponse
import com.android.example.github.api.ApiResponse
import com.android.example.github.api.ApiSuccessResponse
import cz.jalmevel.et_kutils.network.vo.Resource

/**
 * A resource fetched from the network only, without a local cache: LOADING, then the call's result.
 */
abstract class NetworkOnlyResource<T> {

    private val result = MediatorLiveData<Resource<T>>()

    init {
        // Uses setValue, so the object must be created on the main thread.
        result.value = Resource.loading(null)
        val apiResponse = createCall()
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            result.value = when (response) {
                is ApiSuccessResponse -> Resource.success(response.body)
                is ApiErrorResponse -> Resource.error(response.errorMessage, null)
                // An empty answer
                else -> Resource.success(null)
            }
        }
    }

    /**
     * Called once, from init.
     */
    abstract fun createCall(): LiveData<ApiResponse<T>>

    fun asLiveData(): LiveData<Resource<T>> = result
}
