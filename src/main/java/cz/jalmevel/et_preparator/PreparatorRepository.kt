package cz.jalmevel.et_preparator

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.android.example.github.api.ApiErrorResponse
import com.android.example.github.api.ApiResponse
import com.android.example.github.api.ApiSuccessResponse
import cz.jalmevel.cityguide.preparator.CityguidePreparatorResponse
import cz.jalmevel.et_kutils.observeOnce
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Imports the content feed: downloads it from the stored update URL (or defaultUrl before the
 * first import) and hands it to saveResponseToDB on a background thread.
 */
abstract class PreparatorRepository {
    abstract val importLiveDataCall: (String) -> LiveData<ApiResponse<CityguidePreparatorResponse>>
    abstract val updateContentUrlLiveData: LiveData<String?>
    abstract val defaultUrl: String

    abstract fun saveResponseToDB(response: CityguidePreparatorResponse)

    /**
     * onDone runs on the main thread once the import has ended: (null, null) on success, else the
     * HTTP code (if any) and the error text. onStart runs when the download starts. Nothing runs
     * once owner is destroyed.
     */
    fun import(owner: LifecycleOwner, onDone: (Int?, String?) -> Unit, onStart: () -> Unit) {
        updateContentUrlLiveData.observeOnce(Observer { url ->
            onStart()
            download(url ?: defaultUrl, owner, onDone)
        }, owner)
    }

    /**
     * The same import without a screen, e.g. from the periodic worker; may be called off the main
     * thread.
     */
    fun importSilently() {
        Handler(Looper.getMainLooper()).post {
            updateContentUrlLiveData.observeOnce(Observer { url -> download(url ?: defaultUrl, null) { _, _ -> } })
        }
    }

    /**
     * Imports from the given content URL, or from defaultUrl when there is none.
     */
    fun updateContent(url: String?) {
        download(url ?: defaultUrl, null) { _, _ -> }
    }

    private fun download(url: String, owner: LifecycleOwner?, onDone: (Int?, String?) -> Unit) {
        importLiveDataCall(url).observeOnce(Observer { response ->
            when (response) {
                is ApiSuccessResponse -> GlobalScope.launch(Dispatchers.Default) {
                    // Room refuses writes on the main thread
                    val error = try {
                        saveResponseToDB(response.body)
                        null
                    } catch (e: Exception) {
                        e
                    }
                    withContext(Dispatchers.Main) { onDone(null, error?.let { it.message ?: it.toString() }) }
                }
                is ApiErrorResponse -> onDone(response.errorCode, response.errorMessage)
                // An answer without a body has nothing to save
                else -> onDone(null, null)
            }
        }, owner)
    }
}
