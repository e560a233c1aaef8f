/*
 * Keeps install-acquisition data up to date in the background and exposes the stored acquisition
 * record as a flow. On construction it builds the repositories on its own Default-dispatcher
 * scope, then starts two concurrent coroutines: one runs migrate and then loads the acquisition,
 * the other watches the stored record and loads paywall data for each new campaign.
 */
package com.elvalia.acquisitionlib

import android.content.Context
import jobs.SupervisorJobs
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

internal class AcquisitionImpl(
    appContext: Context,
    referrerTool: AcquisitionConfig.ReferrerTool,
    appsFlyerTool: AcquisitionConfig.AppsFlyerConfig,
    val acquisitionType: AcquisitionType?
) : Acquisition {

    /**
     * The function reads repositories on each call, so it works even though the property is
     * declared below it; every call returns the stored record stream.
     */
    override fun flow(): Flow<AcquisitionRecord> = repositories.acquisitionRepository.localDataSource.data

    private val repositories: Repositories

    init {
        val externalScope = CoroutineScope(SupervisorJobs.create() + Dispatchers.Default)
        repositories = Repositories(
            appContext = appContext,
            referrerTool = referrerTool,
            appsFlyerTool = appsFlyerTool,
            scope = externalScope
        )
        externalScope.launch {
            migrate()
            repositories.acquisitionRepository.loadAcquisition()
        }
        // The campaign watcher runs alongside the loader, so it also sees whatever record is
        // already stored, not only newly loaded ones.
        externalScope.launch {
            repositories.acquisitionRepository
                .localDataSource
                .data
                .mapNotNull { it.data.campaign }
                .distinctUntilChanged()
                .collectLatest {
                    repositories.paywallRepository.loadPaywallData(it)
                }
        }
    }

    private suspend fun migrate() {
        // There is no legacy record source, so nothing is ever migrated.
        val legacyRecord: AcquisitionRecord? = null
        // The first emission is the record currently stored.
        val acquisitionState = repositories.acquisitionRepository.localDataSource.data.first()
        if (acquisitionState.acquisitionType == AcquisitionType.UNKNOWN && legacyRecord != null) {
            // Nothing stored yet: keep the legacy record.
            repositories.acquisitionRepository.localDataSource.saveAcquisition(legacyRecord)
        }
    }
}
