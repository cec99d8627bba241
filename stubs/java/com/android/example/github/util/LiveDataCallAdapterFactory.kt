// Replacement for LiveDataCallAdapterFactory of the Android architecture-components GitHub sample
// (source, not a published artifact), written from this app's callers: lets a Retrofit interface
// return LiveData<ApiResponse<T>>. The call runs once, when the LiveData first gets an active
// observer; any failure becomes an ApiErrorResponse.
package com.android.example.github.util

import androidx.lifecycle.LiveData

import com.android.example.github.api.ApiResponse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class LiveDataCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != LiveData::class.java) return null
        val wrapped = getParameterUpperBound(0, returnType as ParameterizedType)
        require(getRawType(wrapped) == ApiResponse::class.java && wrapped is ParameterizedType) {
            "LiveData must hold ApiResponse<T>: $returnType"
        }
        return LiveDataCallAdapter<Any>(getParameterUpperBound(0, wrapped))
    }

    private class LiveDataCallAdapter<R>(private val bodyType: Type) : CallAdapter<R, LiveData<ApiResponse<R>>> {

        override fun responseType(): Type = bodyType

        override fun adapt(call: Call<R>): LiveData<ApiResponse<R>> = object : LiveData<ApiResponse<R>>() {
            private val started = AtomicBoolean(false)

            override fun onActive() {
                super.onActive()
                if (!started.compareAndSet(false, true)) return
                call.enqueue(object : Callback<R> {
                    override fun onResponse(call: Call<R>, response: Response<R>) {
                        // A failure while building the ApiResponse, such as reading the error
                        // body, is posted here as an ApiErrorResponse. The sample's adapter posts
                        // ApiResponse.create(response) without catching.
                        val result = try {
                            ApiResponse.create(response)
                        } catch (e: Exception) {
                            ApiResponse.create<R>(e)
                        }
                        postValue(result)
                    }

                    override fun onFailure(call: Call<R>, t: Throwable) {
                        postValue(ApiResponse.create(t))
                    }
                })
            }
        }
    }
}
