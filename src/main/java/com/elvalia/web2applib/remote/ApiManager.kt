/*
 * Builds networking objects lazily in a chain, so the first read of remoteController creates the
 * module, the client and the Retrofit builder in that order.
 */
package com.elvalia.web2applib.remote

class ApiManager {

    companion object {
        var instance: ApiManager? = null
    }

    private val remoteModule by lazy { RemoteModule() }

    private val okHttpClient by lazy { remoteModule.provideOkHttpClient() }


    private val retrofitBuilder by lazy { remoteModule.provideRetrofitBuilder(okHttpClient) }

    val remoteController by lazy { RemoteController(retrofitBuilder, okHttpClient) }
}
