/*
 * Retrofit API for the Cityguide backend, with three lazily built clients that return
 * LiveData-wrapped ApiResponse values. Every call takes a full @Url, which replaces the base URL
 * from c.clientBaseUrl. Import and defect calls parse XML into CityguidePreparatorResponse, and
 * the preparator config behind that parsing also applies delete commands to the database. The
 * other calls pass raw String bodies through the scalars converter. Survey answers travel only as
 * query parameters.
 */
package cz.jalmevel.cityguide.preparator

import androidx.lifecycle.LiveData

import com.android.example.github.api.ApiResponse
import com.android.example.github.util.LiveDataCallAdapterFactory
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.tickaroo.tikxml.retrofit.TikXmlConverterFactory

import cz.jalmevel.cityguide.c

import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface CityguideClient {
    companion object {
        /**
         * All three clients share the same setup (instance also reads XML), but each lazy
         * property builds its own OkHttpClient on first access.
         */
        val instance: CityguideClient by lazy {
            Retrofit.Builder().baseUrl(c.clientBaseUrl)
                    .client(OkHttpClient.Builder().addNetworkInterceptor(StethoInterceptor()).build())
                    .addCallAdapterFactory(LiveDataCallAdapterFactory())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    // XML answers (import, defects), read by the setup that also applies delete commands
                    .addConverterFactory(TikXmlConverterFactory.create(CityguideClientConfig().tikXml))
                    .build()
                    .create(CityguideClient::class.java)
        }

        /**
         * This client has no XML converter, so it can only handle String and RequestBody types.
         * Calling import or sendDefect on it fails because no converter can produce
         * CityguidePreparatorResponse.
         */
        val surveyInstance: CityguideClient by lazy {
            Retrofit.Builder().baseUrl(c.clientBaseUrl)
                    .client(OkHttpClient.Builder().addNetworkInterceptor(StethoInterceptor()).build())
                    .addCallAdapterFactory(LiveDataCallAdapterFactory())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build()
                    .create(CityguideClient::class.java)
        }

        /**
         * This client is configured the same as surveyInstance. It suits the String-returning
         * getGeojson and getStyle calls.
         */
        val mapInstance: CityguideClient by lazy {
            Retrofit.Builder().baseUrl(c.clientBaseUrl)
                    .client(OkHttpClient.Builder().addNetworkInterceptor(StethoInterceptor()).build())
                    .addCallAdapterFactory(LiveDataCallAdapterFactory())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build()
                    .create(CityguideClient::class.java)
        }
    }

    /**
     * The result can only be parsed when this is called on instance, the one client that carries
     * the TikXml converter.
     */
    @GET
    fun import(@Url url: String): LiveData<ApiResponse<CityguidePreparatorResponse>>

    /**
     * Each text field goes out as its own multipart part. A null attachment is left out of the
     * request rather than sent empty.
     */
    @Multipart
    @POST()
    fun sendDefect(@Url url: String,
                   @Part attachment: MultipartBody.Part?,
                   @Part("customer") customer: RequestBody,
                   @Part("name") name: RequestBody,
                   @Part("desc") desc: RequestBody,
                   @Part("latitude") latitude: RequestBody,
                   @Part("longitude") longitude: RequestBody,
                   @Part("address") address: RequestBody,
                   @Part("time") time: RequestBody,
                   @Part("category") category: RequestBody,
                   @Part("userId") userId: RequestBody
    ): LiveData<ApiResponse<CityguidePreparatorResponse>>

    /**
     * The scalars converter returns the response body unparsed as a String, so any GeoJSON parsing
     * is up to the caller.
     */
    @GET
    fun getGeojson(@Url url: String): LiveData<ApiResponse<String>>

    @GET
    fun getStyle(@Url url: String): LiveData<ApiResponse<String>>

    /**
     * The POST has no body. The query string lists email and surveyName, then each qaa entry as
     * its own key=value pair, then validTo and oneSignalId.
     */
    @POST
    fun sendSurvey(@Url url: String,
                   @Query("email") email: String,
                   @Query("surveyName") surveyName: String,
                   @QueryMap qaa: MutableMap<String, String>,
                   @Query("validTo") validTo: String,
                   @Query("oneSignalId") oneSignalId: String): LiveData<ApiResponse<String>>

}
