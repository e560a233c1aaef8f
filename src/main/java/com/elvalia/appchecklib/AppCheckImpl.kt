/*
 * Wires the app check stack together in the constructor and exposes the repository's data as a
 * flow. Init builds an IO coroutine scope, an OkHttp client and a Retrofit API, then feeds the
 * remote and local data sources, device controller, config, error callback and campaign provider
 * into the repository. The repository's updater starts immediately, and two event logger updates
 * are launched on the same scope. Constructing an instance therefore starts background network and
 * storage work. Callers read results only through getAppCheckDataFlow.
 */
package com.elvalia.appchecklib

import android.content.Context
import com.applovin.impl.at
import com.elvalia.appchecklib.datasource.local.AppCheckLocalDataSource
import com.elvalia.appchecklib.datasource.remote.AppCheckApi
import com.elvalia.appchecklib.datasource.remote.AppCheckRemoteDataSource
import com.elvalia.appchecklib.repository.AppCheckRepository
import app.network.ServerSetting
import config.AppConfigProvider
import jobs.SupervisorJobs
import db.EventLogger
import device.DeviceController
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import network.RetrofitFactoryProvider
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

internal class AppCheckImpl(
    appContext: Context,
    campaignInfoProvider: at?,
    appCheckConfig: AppCheckConfig,
    appCheckErrorCallBack: (Throwable) -> Unit,
    networkCheckEnabled: Boolean
) : AppCheckDataProvider {

    /**
     * External Api
     */
    val remoteApi: AppCheckApi

    /**
     * Logs app check logs
     */
    val eventLogger: EventLogger

    /**
     * AppCheck Repository
     */
    val appCheckRepository: AppCheckRepository

    /**
     * Initialize
     */
    init {
        /**
         * CoroutineScope for AppCheck
         */
        val appCheckScope = CoroutineScope(SupervisorJobs.create() + Dispatchers.IO)

        val appConfig = AppConfigProvider.appConfig
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .addInterceptor(HttpLoggingInterceptor().apply {
                // Full request and response bodies are logged only in development builds;
                // otherwise HTTP logging is off.
                level = if (appConfig.isDevelopment) {
                    HttpLoggingInterceptor.Level.BODY
                } else {
                    HttpLoggingInterceptor.Level.NONE
                }
            })
            .build()

        // The development flag selects between two hosts, and ServerSetting.url turns the chosen
        // host into the base URL.
        val baseUrl = ServerSetting.url(
            if (appConfig.isDevelopment) {
                "https://dev-cdn.example/"
            } else {
                "https://cdn.example/"
            }
        )

        val retrofit = Retrofit.Builder()
            .addConverterFactory(RetrofitFactoryProvider.create())
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()

        remoteApi = retrofit.create(AppCheckApi::class.java)
        val appCheckRemoteDataSource = AppCheckRemoteDataSource(remoteApi)
        val appCheckLocalDataSource = AppCheckLocalDataSource(appContext)

        val deviceController = DeviceController(appContext)

        eventLogger = EventLogger()

        appCheckRepository = AppCheckRepository(
            appCheckScope,
            appCheckRemoteDataSource,
            appCheckLocalDataSource,
            appCheckConfig,
            networkCheckEnabled,
            deviceController,
            appCheckErrorCallBack,
            campaignInfoProvider
        )

        // This needs appCheckRepository to be assigned first, so it must stay after the repository
        // is built.
        appCheckRepository.startAppCheckDataUpdater()

        // These are separate launches so neither logger update waits for the other.
        appCheckScope.launch {
            eventLogger.updateEventUserProperties()
        }

        appCheckScope.launch {
            eventLogger.updateUserReviewerValue()
        }
    }

    /**
     * Returns appCheck data as flow
     */
    override fun getAppCheckDataFlow(): Flow<AppCheckData?> {
        // Returns the repository's flow directly, without caching or transforming it.
        return appCheckRepository.getAppCheckData()
    }
}
