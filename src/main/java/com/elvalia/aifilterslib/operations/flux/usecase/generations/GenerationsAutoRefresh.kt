/*
 * Runs the remote state checks in a child coroutine of the producer while streaming local
 * generation changes, mapped to UserGeneration lists, into that producer.
 */
package com.elvalia.aifilterslib.operations.flux.usecase.generations

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.logging.LogMessage
import model.UserGeneration

internal class GenerationsAutoRefresh(
    private val useCase: FluxGenerationsUseCase,
    private val request: GenerationsRequest
) {

    suspend fun refresh(producer: ProducerScope<List<UserGeneration>>) {
        useCase.logger.log(LogMessage.Text("Fetching generations: Auto Refreshing"))
        // Remote state checks run alongside, while local changes are forwarded to the producer.
        producer.launch {
            GenerationsFlowCollector(useCase, request).collect()
        }
        // The launch above must come first because this collection suspends until the local flow
        // ends; collectLatest cancels an unfinished emit when a newer list arrives.
        useCase.localDataSource.observeGenerations(request)
            .map { useCase.mapper.toUserGenerations(it) }
            .collectLatest { GenerationsEmitter(useCase, producer).emit(it) }
    }
}
