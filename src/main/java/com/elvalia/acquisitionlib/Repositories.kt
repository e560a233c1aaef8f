/*
 * Builds the acquisition and paywall repositories once, from data sources that all share one
 * application context. The caller's scope goes to both the AppsFlyer data source and the
 * acquisition repository, so their background work lives as long as that scope. The paywall
 * repository gets its own remote and local sources and has no link to the acquisition side;
 * AcquisitionImpl connects the two by passing campaigns to it.
 */
package com.elvalia.acquisitionlib

import android.content.Context
import analytics.acquisition.AcquisitionEventSender
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionLocalDataSource
import com.elvalia.acquisitionlib.datasource.acquisition.remote.appsflyer.AppsFlyerAcquisitionDataSource
import com.elvalia.acquisitionlib.datasource.acquisition.remote.installreferrer.InstallReferrerAcquisitionDataSource
import com.elvalia.acquisitionlib.datasource.paywall.local.PaywallDataLocalDataSource
import com.elvalia.acquisitionlib.datasource.paywall.remote.PaywallRemoteDataSource
import com.elvalia.acquisitionlib.repository.AcquisitionRepository
import com.elvalia.acquisitionlib.repository.PaywallRepository
import kotlinx.coroutines.CoroutineScope

internal class Repositories(
    appContext: Context,
    referrerTool: AcquisitionConfig.ReferrerTool,
    appsFlyerTool: AcquisitionConfig.AppsFlyerConfig,
    scope: CoroutineScope
) {

    val acquisitionRepository: AcquisitionRepository
    val paywallRepository: PaywallRepository

    init {
        val installReferrerFetcher = InstallReferrerAcquisitionDataSource(appContext, referrerTool)
        val appsFlyerDataSource = AppsFlyerAcquisitionDataSource(appContext, appsFlyerTool, scope)
        val localDataSource = AcquisitionLocalDataSource(appContext)
        // This refers to AcquisitionEventSender by name, not through a constructor call, so every
        // Repositories instance shares one sender.
        val eventSender = AcquisitionEventSender
        // The arguments are positional, so their order must match the constructor: AppsFlyer
        // source, install referrer source, local store, event sender, scope.
        acquisitionRepository = AcquisitionRepository(
            appsFlyerDataSource,
            installReferrerFetcher,
            localDataSource,
            eventSender,
            scope
        )
        paywallRepository = PaywallRepository(
            PaywallRemoteDataSource(appContext),
            PaywallDataLocalDataSource(appContext)
        )
    }
}
