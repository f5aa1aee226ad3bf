/*
 * Declares a Retrofit service with one GET to ht/getCustomer, whose body Gson turns into a
 * GetResponseDm. Calling ApiInterfaceDm() runs the companion invoke operator, which wires a
 * body-logging OkHttp client and a Gson converter into Retrofit.
 */
package com.callavel.ecomsample.utility

import com.bratevan.contentstack_android_ecommerce_app.GetResponseDm
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

interface ApiInterfaceDm {

    @GET("ht/getCustomer")
    fun getEventLoginTrigger(): Call<GetResponseDm>

    companion object {
        // Each call builds a fresh OkHttpClient and Retrofit instance, with all three timeouts set
        // to 60 seconds.
        operator fun invoke(): ApiInterfaceDm {
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BODY

            val okHttpClient = OkHttpClient()
            val client = okHttpClient.newBuilder()
                .addInterceptor(logging)
                .connectTimeout(60, TimeUnit.SECONDS) // connect timeout
                .readTimeout(60, TimeUnit.SECONDS)    // socket timeout
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
            // The base URL comes from the data.url system property, falling back to the default,
            // and Retrofit rejects a base URL that does not end with a slash.
            return Retrofit.Builder()
                .baseUrl(System.getProperty("data.url", "https://data-host.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(ApiInterfaceDm::class.java)

        }

    }

}
