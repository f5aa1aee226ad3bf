/*
 * Declares the main Retrofit service: two JSON POSTs whose bodies are AnalyticsReqIN or
 * StructureReq, and GETs returning GetResponse or GetResponseFloat. ApiInterface() goes through
 * the companion invoke, which builds a client with body logging and 60-second timeouts. Each
 * returned Call is then executed or enqueued by the caller.
 */
package com.id.estorepoc

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiInterface {

    @Headers("Content-Type: application/json")
    @POST("OneWayCommunication")
    fun getDataList(@Body jsonDeviceInfo: AnalyticsReqIN): Call<GetResponse>

    @Headers("Content-Type: application/json")
    @POST("EventHandler")
    fun getEventTrigger(@Body jsonDeviceInfo: StructureReq): Call<GetResponse>

    @GET("https://data-host.example/ht/getCustomer")
    fun getEventLoginTrigger(): Call<GetResponse>

    @GET("FloatButton")
    fun getFloatDataTrigger(): Call<GetResponseFloat>

    @GET
    fun getFloatUrlData(
        @Url url: String
    ): Call<GetResponse>

    companion object {
        operator fun invoke(): ApiInterface {

            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BODY

            val okHttpClient = OkHttpClient()
            val client = okHttpClient.newBuilder()
                .addInterceptor(logging)
                .connectTimeout(60, TimeUnit.SECONDS) // connect timeout
                .readTimeout(60, TimeUnit.SECONDS)    // socket timeout
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()

            // The base URL is read from the api.url system property with a default, and Retrofit
            // rejects a base URL that does not end in a slash.
            return Retrofit.Builder()
                .baseUrl(System.getProperty("api.url", "https://api-host.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(ApiInterface::class.java)
        }
    }

}
