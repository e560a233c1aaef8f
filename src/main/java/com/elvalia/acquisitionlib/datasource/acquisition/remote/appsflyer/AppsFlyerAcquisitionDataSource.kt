/*
 * Starts the AppsFlyer SDK with the configured dev key and a conversion listener, keeps its
 * customer user id in step with EventBox, and turns the first conversion outcome into an
 * acquisition type plus attribution fields. The init block calls the SDK in order: init, then the
 * user id, then start. After that, a coroutine in acquisitionScope pushes each new EventBox user
 * id. loadAppsFlyerConversionInternally reads conversionListener.stateFlow to build its result.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.remote.appsflyer

import android.content.Context
import com.appsflyer.AppsFlyerLib
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon.EventBoxInitCheck
import com.elvalia.acquisitionlib.AcquisitionConfig.AppsFlyerConfig
import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.acquisitionlib.datasource.acquisition.local.LocalAcquisitionData
import com.elvalia.acquisitionlib.datasource.acquisition.remote.AcquisitionResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox

internal class AppsFlyerAcquisitionDataSource(
    private val appContext: Context,
    appsFlyer: AppsFlyerConfig,
    private val acquisitionScope: CoroutineScope
) {
    private val conversionListener = ConversionListener()

    init {
        AppsFlyerLib.getInstance().init(appsFlyer.devKey, conversionListener, appContext)
        // Fails when EventBox or its user id is not available yet
        AppsFlyerLib.getInstance().setCustomerUserId(
            EventBox.instance?.getUserIDSync() ?: EventBoxInitCheck.throwNotInitialized()
        )
        AppsFlyerLib.getInstance().start(appContext)
        // Keeps collecting while acquisitionScope is active, so later user id changes also reach
        // AppsFlyer.
        acquisitionScope.launch {
            EventBox.getUserId().collectLatest {
                AppsFlyerLib.getInstance().setCustomerUserId(it)
            }
        }
    }

    suspend fun loadAppsFlyerConversionInternally(): AcquisitionResult {
        // Suspends until the listener holds anything other than Empty; if that never happens, this
        // call never returns.
        val result = conversionListener.stateFlow.first {
            it !is ConversionResult.Empty
        }

        if (result is ConversionResult.ConversionData) {
            val data = result.data
            val localAcquisitionData = if (data == null) {
                LocalAcquisitionData()
            } else {
                // Each key is read with a safe cast, so a missing key or a non-String value
                // becomes null instead of failing.
                LocalAcquisitionData(
                    afStatus = runCatching { data["af_status"] as? String }.getOrNull(),
                    campaign = runCatching { data["campaign"] as? String }.getOrNull(),
                    mediaSource = runCatching { data["media_source"] as? String }.getOrNull(),
                    pwAd = runCatching { data["pw_id"] as? String }.getOrNull(),
                    adset = runCatching { data["adset"] as? String }.getOrNull(),
                    afAd = runCatching { data["af_ad"] as? String }.getOrNull(),
                    afSub1 = runCatching { data["af_sub1"] as? String }.getOrNull(),
                    afSub2 = runCatching { data["af_sub2"] as? String }.getOrNull(),
                    afSub3 = runCatching { data["af_sub3"] as? String }.getOrNull(),
                    afSub4 = runCatching { data["af_sub4"] as? String }.getOrNull(),
                    afSub5 = runCatching { data["af_sub5"] as? String }.getOrNull()
                )
            }

            val afStatus = localAcquisitionData.afStatus
            // Case-sensitive substring check: af_status "Non-organic" gives CAMPAIGN, while
            // "Organic", null or a missing key gives ORGANIC.
            val acquisitionType = if (afStatus != null && afStatus.contains("Non-organic")) {
                AcquisitionType.CAMPAIGN
            } else {
                AcquisitionType.ORGANIC
            }

            return AcquisitionResult(acquisitionType, localAcquisitionData)
        }

        // Only ConversionFailed reaches here, since Empty is skipped above and ConversionData
        // returns early, so a failure is reported as organic.
        return AcquisitionResult(
            AcquisitionType.ORGANIC,
            LocalAcquisitionData(
                afStatus = "organic"
            )
        )
    }
}
