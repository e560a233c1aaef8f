/*
 * Runs the one-time acquisition decision. loadAcquisition reads the stored record and asks the
 * install referrer first; it asks AppsFlyer only when needed. It saves the result before sending
 * the events.
 */
package com.elvalia.acquisitionlib.repository

import analytics.acquisition.AcquisitionEventSender
import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionLocalDataSource
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionRecord
import com.elvalia.acquisitionlib.datasource.acquisition.remote.appsflyer.AppsFlyerAcquisitionDataSource
import com.elvalia.acquisitionlib.datasource.acquisition.remote.installreferrer.InstallReferrerAcquisitionDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Decides the acquisition once: a campaign install referrer wins, otherwise AppsFlyer's
 * conversion data decides. The result is stored and sent as user properties.
 */
internal class AcquisitionRepository(
    private val appsFlyerDataSource: AppsFlyerAcquisitionDataSource,
    private val installReferrerFetcher: InstallReferrerAcquisitionDataSource,
    val localDataSource: AcquisitionLocalDataSource,
    private val eventSender: AcquisitionEventSender,
    private val scope: CoroutineScope,
) {
    suspend fun loadAcquisition() {
        // Any stored type other than UNKNOWN means an earlier run already decided, so the call
        // returns without touching either source.
        if (localDataSource.data.first().acquisitionType != AcquisitionType.UNKNOWN) return

        val referrerResult = installReferrerFetcher.loadInstallReferrerInternally()
        // For example, a referrer result of ORGANIC still falls through to AppsFlyer; only
        // CAMPAIGN skips the AppsFlyer call.
        val result = if (referrerResult.type == AcquisitionType.CAMPAIGN) {
            referrerResult
        } else {
            appsFlyerDataSource.loadAppsFlyerConversionInternally()
        }

        val record = AcquisitionRecord(result.type, result.data)
        // The record is saved first, so if sending the events throws, the stored type still stops
        // a repeat on the next call.
        localDataSource.saveAcquisition(record)
        eventSender.sendAcquisitionEvents(record)
    }
}
