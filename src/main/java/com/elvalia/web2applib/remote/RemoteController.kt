/*
 * Builds the ApiService from the given Retrofit builder and client, then wraps it in a
 * RemoteDataSource; both are fixed once construction ends.
 */
package com.elvalia.web2applib.remote

import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RemoteController(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient) {

    companion object {
        /**
         * Retrofit needs a base URL, and a relative route passed as url resolves against it.
         */
        private const val BASE_URL = "https://localhost/"
    }

    val apiService: ApiService

    val remoteDataSource: RemoteDataSource

    init {
        apiService = retrofitBuilder
            .baseUrl(BASE_URL).client(
                okHttpClient
            )
            .build()
            .create(ApiService::class.java)

        remoteDataSource = RemoteDataSource(apiService)
    }
}
