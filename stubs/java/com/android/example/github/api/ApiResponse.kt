// Replacement for ApiResponse of the Android architecture-components GitHub sample (source, not a
// published artifact), written from this app's callers: the outcome of one Retrofit call, with the
// HTTP code kept on errors.
package com.android.example.github.api

import retrofit2.Response

sealed class ApiResponse<T> {
    companion object {
        /** errorCode for a call that got no HTTP answer at all (no network, bad body...). */
        private const val NO_RESPONSE = -1

        fun <T> create(error: Throwable): ApiErrorResponse<T> =
            ApiErrorResponse(NO_RESPONSE, error.message ?: error.javaClass.simpleName)

        fun <T> create(response: Response<T>): ApiResponse<T> {
            if (response.isSuccessful) {
                val body = response.body()
                return if (body == null || response.code() == 204) ApiEmptyResponse() else ApiSuccessResponse(body)
            }
            // The server's own text (e.g. why a survey was refused) before the status line.
            val text = response.errorBody()?.string()
            return ApiErrorResponse(response.code(), if (text.isNullOrBlank()) response.message() else text)
        }
    }
}

/** A successful call without a body (e.g. HTTP 204). */
class ApiEmptyResponse<T> : ApiResponse<T>()

class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()

class ApiErrorResponse<T>(val errorCode: Int, val errorMessage: String) : ApiResponse<T>()
