/*
 * Holds the shared objects the filters library uses for network work: a Gson instance, a logger,
 * an error callback, and a lazily built remote module, OkHttp client and Retrofit builder. The
 * constructor's error listener feeds both the logger and the ThrowableCallback, which the remote
 * module carries. Reading retrofitBuilder builds okHttpClient, which builds remoteModule, and each
 * is created once, on first access. One instance can be kept in the companion's mutable field.
 */
package com.elvalia.aifilterslib

import android.content.Context
import callback.SecurityHeaderInterceptor
import callback.ThrowableCallback
import com.google.gson.Gson
import com.elvalia.aifilterslib.operations.miletia.controller.MileTiaController
import factory.RetrofitFactoryProvider
import app.logging.LogMessageHandler
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import remote.RemoteModule
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class AiFilters(
    val context: Context,
    val loggingEnabled: Boolean,
    errorListener: (t: Throwable) -> Unit
) {

    val gson = Gson()

    var mileTiaController: MileTiaController? = null


    val logger: Lazy<LogMessageHandler> = lazy {
        LogMessageHandler(
            loggingEnabled,
            errorListener
        )
    }

    val errorHandler = ThrowableCallback(errorListener)

    val remoteModule = lazy {
        RemoteModule(
            context = context,
            loggingEnabled = loggingEnabled,
            errorHandler = errorHandler
        )
    }

    val okHttpClient = lazy {
        val module = remoteModule.value
        OkHttpClient.Builder()
            .addInterceptor(SecurityHeaderInterceptor(module.context, module.errorHandler))
            .callTimeout(60L, TimeUnit.SECONDS)
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .build()
    }

    val retrofitBuilder = lazy {
        val module = remoteModule.value
        // newBuilder copies the base client's interceptor and timeouts, so the logging interceptor
        // goes only into this copy and okHttpClient stays without it.
        val builder = okHttpClient.value.newBuilder()
        // Full request and response bodies are logged only when logging is enabled.
        if (module.loggingEnabled) {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(interceptor)
        }
        Retrofit.Builder()
            .addConverterFactory(RetrofitFactoryProvider.create())
            .client(builder.build())
    }

    companion object {
        var instance: AiFilters? = null
    }
}
