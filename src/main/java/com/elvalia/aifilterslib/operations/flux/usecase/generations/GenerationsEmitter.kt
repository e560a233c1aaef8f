/*
 * Logs the size of each list and sends it into the producer's channel.
 */
package com.elvalia.aifilterslib.operations.flux.usecase.generations

import kotlinx.coroutines.channels.ProducerScope
import app.logging.LogMessage
import model.UserGeneration

internal class GenerationsEmitter(
    private val useCase: FluxGenerationsUseCase,
    private val producer: ProducerScope<List<UserGeneration>>
) {

    suspend fun emit(list: List<UserGeneration>) {
        useCase.logger.log(
            LogMessage.Text("Emitting updated cosplay generation items ${list.size}")
        )
        // send suspends until the channel accepts the list, and throws if that channel was closed.
        producer
            .send(list)
    }
}
