/*
 * This exposes one location LiveData for the app, created lazily from appContext on first access.
 */
package cz.jalmevel.cityguide.preparator

import cz.jalmevel.cityguide.livedata.LocationLiveData
import cz.jalmevel.et_kutils.appContext

object LiveDataRepository {
    val locationLiveData: LocationLiveData by lazy {
        LocationLiveData(appContext)
    }
}
