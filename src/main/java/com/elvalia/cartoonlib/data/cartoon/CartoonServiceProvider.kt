/*
 * Builds the cartoon network stack once, at construction. It copies the given OkHttp client and
 * adds the version-header interceptor, a cookie jar stored in shared preferences, and certificate
 * pinning. It then creates the Retrofit API and a Repository on top of that API.
 */
package com.elvalia.cartoonlib.data.cartoon

import app.network.ServerSetting
import android.content.Context
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.elvalia.securitylib.SecurityLib
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Cartoon Service Provider
 */
internal class CartoonServiceProvider(
    appContext: Context,
    retrofitBuilder: Retrofit.Builder,
    okHttpClient: OkHttpClient
) {

    val repository: Repository
    val api: CartoonApiService

    init {
        // newBuilder copies the shared client's settings, so the interceptor and cookie jar added
        // here leave the caller's client untouched.
        val okHttpBuilder = okHttpClient.newBuilder()

        //Add interceptors to OkHttp client
        okHttpBuilder.addInterceptor(AppVersionInterceptor(appContext))
        okHttpBuilder.cookieJar(
            PersistentCookieJar(
                SetCookieCache(),
                SharedPrefsCookiePersistor(appContext)
            )
        )

        // Pinning changes the builder, so it must run before build() below, or the API's client
        // would lack it.
        SecurityLib.pinCertificate(appContext, okHttpBuilder)

        //Create service
        api = retrofitBuilder.apply {
            baseUrl(ServerSetting.url("https://service.example/"))
            client(okHttpBuilder.build())
        }.build().create(CartoonApiService::class.java)

        //Create repository
        val apiHelper = ApiHelper(api)
        repository = Repository(appContext, apiHelper)
    }
}
