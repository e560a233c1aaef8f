/*
 * Lazily builds and shares the networking stack used by the cartoon and toon-art features. One
 * instance is kept per process through getInstance, and every dependency is created on first use.
 * The remote module is forced first, then a single OkHttpClient, then a Retrofit builder on top of
 * it. Both providers get that same builder and client, so their HTTP traffic shares one connection
 * pool.
 */
package com.elvalia.cartoonlib.data

import android.content.Context
import com.elvalia.cartoonlib.data.cartoon.CartoonServiceProvider
import com.elvalia.cartoonlib.data.toonart.ToonArtRepositoryProvider
import config.ApiConfig
import com.elvalia.web2applib.remote.RemoteModule
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class ToonDownloadManager(
    appContext: Context
) {
    companion object {
        /**
         * Holds the first instance created, and later calls return it; the context passed on those
         * calls is ignored.
         */
        private var instance: ToonDownloadManager? = null

        fun getInstance(appContext: Context): ToonDownloadManager {
            return instance ?: ToonDownloadManager(appContext).also { instance = it }
        }
    }

    private val remoteModule by lazy {
        RemoteModule()
    }

    /**
     * Each phase and the whole call are capped at 60 seconds, and at most 3 idle connections are
     * kept for 30 seconds.
     */
    private val okHttpClient: OkHttpClient by lazy {
        // makes sure the remote module is created first
        remoteModule
        OkHttpClient.Builder()
            .callTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .connectionPool(ConnectionPool(3, 30, TimeUnit.SECONDS))
            .build()
    }

    private val retrofitBuilder: Retrofit.Builder by lazy {
        // makes sure the remote module is created first
        remoteModule
        // newBuilder shares the parent's connection pool and dispatcher, so Retrofit calls reuse
        // the same connections.
        val okHttpClientBuilder = okHttpClient.newBuilder()

        Retrofit.Builder()
            .baseUrl(ApiConfig.getBaseUrl())
            .client(okHttpClientBuilder.build())
    }

    /**
     * Gets the same Retrofit builder and client instance as cartoonController.
     */
    internal val toonArtController: ToonArtRepositoryProvider by lazy {
        ToonArtRepositoryProvider(
            appContext = appContext,
            retrofitBuilder = retrofitBuilder,
            okHttpClient = okHttpClient
        )
    }

    internal val cartoonController: CartoonServiceProvider by lazy {
        CartoonServiceProvider(
            appContext = appContext,
            retrofitBuilder = retrofitBuilder,
            okHttpClient = okHttpClient
        )
    }

}
