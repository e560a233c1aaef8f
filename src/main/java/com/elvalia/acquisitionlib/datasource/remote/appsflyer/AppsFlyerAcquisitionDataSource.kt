/*
 * Reads AppsFlyer install attribution and classifies it as campaign or organic acquisition.
 * Construction starts the AppsFlyer SDK with the configured dev key and a ConversionListener, and
 * keeps its customer user id matched to EventBox. loadAppsFlyerConversionInternally then suspends
 * on the listener's flow and maps the conversion map into AcquisitionData.
 */
package com.elvalia.acquisitionlib.datasource.remote.appsflyer

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.elvalia.acquisitionlib.AcquisitionConfig
import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.acquisitionlib.datasource.local.AcquisitionLocalData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox

internal class AppsFlyerAcquisitionDataSource(
    private val appContext: Context,
    appsFlyer: AcquisitionConfig.AppsFlyerConfig,
    private val acquisitionScope: CoroutineScope
) {

    private val conversionListener = ConversionListener()

    init {
        AppsFlyerLib.getInstance().init(appsFlyer.devKey, conversionListener, appContext)
        // EventBox must be initialized with a user id before construction; a null instance or id
        // throws NullPointerException.
        AppsFlyerLib.getInstance().setCustomerUserId(EventBox.instance!!.getUserId()!!)
        AppsFlyerLib.getInstance().start(appContext)

        // Runs for the life of acquisitionScope, pushing each later user id to AppsFlyer.
        acquisitionScope.launch {
            EventBox.userIdFlow.collectLatest { userIdentifier ->
                AppsFlyerLib.getInstance().setCustomerUserId(userIdentifier)
            }
        }
    }

    suspend fun loadAppsFlyerConversionInternally(): AcquisitionData {
        // Waits until the conversion listener has reported a result
        val conversionResult = conversionListener.appsFlyerConversionFlow.first { result ->
            result !is ConversionResult.Failure
        }

        // A non-failure result that is not Success yields organic with empty local data.
        if (conversionResult !is ConversionResult.Success) {
            return AcquisitionData(AcquisitionType.ORGANIC, AcquisitionLocalData())
        }

        val conversionData = conversionResult.conversionData
        val acquisitionLocalDataSafe = if (conversionData == null) {
            AcquisitionLocalData()
        } else {
            // Safe casts turn a missing or non-String value into null instead of failing.
            AcquisitionLocalData(
                runCatching { conversionData["af_status"] as? String }.getOrNull(),
                runCatching { conversionData["campaign"] as? String }.getOrNull(),
                runCatching { conversionData["media_source"] as? String }.getOrNull(),
                runCatching { conversionData["adset"] as? String }.getOrNull()
            )
        }

        // The match is case-sensitive: "Non-organic" gives CAMPAIGN, while "Organic" or a null
        // status gives ORGANIC.
        val acquisitionType = if (acquisitionLocalDataSafe.afStatus?.contains("Non-organic") == true) {
            AcquisitionType.CAMPAIGN
        } else {
            AcquisitionType.ORGANIC
        }
        return AcquisitionData(acquisitionType, acquisitionLocalDataSafe)
    }
}
