/*
 * Supplies the HTTP client and Retrofit builder for ApiManager: a client with 60-second timeouts
 * and a logging interceptor, and a builder that uses a Gson converter.
 */
package com.elvalia.web2applib.remote

import config.Web2AppEnvironment
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class RemoteModule {

    fun provideOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .callTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(
                HttpLoggingInterceptor().apply {
                    // Full request and response bodies are logged only when the debug setting is
                    // on, and nothing is logged otherwise.
                    level = if (Web2AppEnvironment.settings.isDebug) {
                        HttpLoggingInterceptor.Level.BODY
                    } else {
                        HttpLoggingInterceptor.Level.NONE
                    }
                })
            .build()
    }

    fun provideRetrofitBuilder(okHttpClient: OkHttpClient): Retrofit.Builder {
        return Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient.newBuilder().build())
    }
}
