/*
 * Derives an OkHttp client from the injected one, adding a header interceptor and a cookie jar
 * kept in shared preferences, lets SecurityLib pin certificates on it, then builds the Retrofit
 * ApiService and wraps it in ApiHelper and Repository.
 */
package com.elvalia.cartoonlib.data.toonart

import app.network.ServerSetting
import android.content.Context
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.elvalia.securitylib.SecurityLib
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class ToonArtRepositoryProvider(
    appContext: Context,
    retrofitBuilder: Retrofit.Builder,
    okHttpClient: OkHttpClient
) {

    val service: ApiService = run {

        val clientBuilder = okHttpClient.newBuilder()
            .addInterceptor(HeaderInterceptor(appContext))
            .cookieJar(
                PersistentCookieJar(
                    SetCookieCache(),
                    SharedPrefsCookiePersistor(appContext)
                )
            )

        // Must run before clientBuilder.build() below so that whatever it sets on the builder
        // reaches the client.
        SecurityLib.pinCertificate(
            appContext,
            clientBuilder
        )

        retrofitBuilder
            .baseUrl(ServerSetting.url("https://api.example/"))
            .client(clientBuilder.build())
            .build()
            .create(ApiService::class.java)
    }

    /**
     * Initialized after service, which it reads; Kotlin runs property initializers in declaration
     * order.
     */
    val repository: Repository = run {
        val apiHelper = ApiHelper(service)
        Repository(apiHelper)
    }
}
