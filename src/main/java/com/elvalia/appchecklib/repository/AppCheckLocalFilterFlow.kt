package com.elvalia.appchecklib.repository

import com.elvalia.appchecklib.datasource.local.AppCheckLocalModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AppCheckLocalFilterFlow(
    private val upstreamFlow: Flow<AppCheckLocalModel>,
    private val repository: AppCheckRepository
) : Flow<AppCheckLocalModel> {

    override suspend fun collect(collector: FlowCollector<AppCheckLocalModel>) {
        upstreamFlow.collect { value ->
            if (!repository.isStaleData()) {
                collector.emit(value)
            }
        }
    }
}
