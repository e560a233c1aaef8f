package com.elvalia.appchecklib.repository

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import com.applovin.impl.at
import com.elvalia.acquisitionlib.Acquisition
import com.elvalia.appchecklib.AppCheckConfig
import com.elvalia.appchecklib.AppCheckData
import com.elvalia.appchecklib.datasource.local.AppCheckLocalDataSource
import com.elvalia.appchecklib.datasource.local.AppCheckLocalModel
import com.elvalia.appchecklib.datasource.remote.AppCheckRemoteDataSource
import com.elvalia.appchecklib.datasource.remote.AppCheckRemoteResult
import com.elvalia.appchecklib.datasource.remote.AppCheckRequest
import com.elvalia.initlib.initializers.CampaignInfoFlow
import device.DeviceController
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

internal class AppCheckRepository(
    private val appCheckScope: CoroutineScope,
    private val appCheckRemoteDataSource: AppCheckRemoteDataSource,
    private val appCheckLocalDataSource: AppCheckLocalDataSource,
    private val appCheckConfig: AppCheckConfig,
    private val networkCheckEnabled: Boolean,
    private val deviceController: DeviceController,
    private val appCheckErrorCallBack: (Throwable) -> Unit = AppCheckRepositoryErrorCallback,
    private val campaignInfoProvider: at?
) {
    private var updaterJob: Job? = null

    fun getAppCheckData(): Flow<AppCheckData> =
        AppCheckDataMapFlow(
            upstreamFlow = AppCheckLocalFilterFlow(
                upstreamFlow = appCheckLocalDataSource.appCheckLocalModelInfoFlow,
                repository = this
            ),
            repository = this
        )

    internal suspend fun isStaleData(): Boolean {
        val localModel = appCheckLocalDataSource.appCheckLocalModelInfoFlow.first()
        return (localModel.versionCode != null) && (localModel.versionCode != appCheckConfig.appVersionCode)
    }

    fun startAppCheckDataUpdater() {
        updaterJob?.cancel()

        updaterJob = appCheckScope.launch {
            if (isStaleData()) {
                appCheckLocalDataSource.resetAppCheckData()
            }

            val appCheckRequest = AppCheckRequest(
                appVersionCode = appCheckConfig.appVersionCode,
                appPackageName = appCheckConfig.appID
            )

            val remoteFlow = flow { emit(appCheckRemoteDataSource.fetchAppCheckData(appCheckRequest)) }

            val campaignFlow = if (campaignInfoProvider != null) {
                val rawCampaignFlow = Acquisition.campaignInfoFlow()
                CampaignInfoFlow(rawCampaignFlow)
            } else {
                flowOf(false)
            }

            val combinedFlow = combine(remoteFlow, campaignFlow) { response, isReviewAdsDisabledInForce ->
                when (response) {
                    is AppCheckRemoteResult.Success -> {

                        val telephonyManager =
                            deviceController.context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

                        var hasSim = telephonyManager != null
                        telephonyManager?.simState?.let {
                            when (it) {
                                TelephonyManager.SIM_STATE_ABSENT, TelephonyManager.SIM_STATE_UNKNOWN -> {
                                    hasSim = false
                                }
                            }
                        }

                        deviceController.context
                            .getSystemService(ConnectivityManager::class.java)!!
                            .run {
                                var isNetworkVpn = false
                                val network = activeNetwork
                                getNetworkCapabilities(network)?.let {
                                    isNetworkVpn =
                                        it.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                                }

                                val isReviewer = response.isUserReviewer == true

                                val localResponse = AppCheckLocalModel(
                                    country = response.country,
                                    region = response.region,
                                    countryLatitude = response.countryLatitude,
                                    countryLongitude = response.countryLongitude,
                                    isUserReviewer = if (networkCheckEnabled) {
                                        (!hasSim || isNetworkVpn || isReviewer) && !isReviewAdsDisabledInForce
                                    } else {
                                        isReviewer && !isReviewAdsDisabledInForce
                                    },
                                    forceUpdate = response.forceUpdate,
                                    updatedAt = System.currentTimeMillis(),
                                    versionCode = appCheckConfig.appVersionCode
                                )

                                localResponse
                            }
                    }

                    is AppCheckRemoteResult.Error -> {
                        if (response.throwable !is UnknownHostException) {
                            appCheckErrorCallBack.invoke(response.throwable)
                        }
                        return@combine null
                    }
                }
            }

            combinedFlow
                .filterNotNull()
                .collectLatest { appCheckLocalModel ->
                    appCheckLocalDataSource.saveAppCheckData(appCheckLocalModel)
                }
        }
    }
}
