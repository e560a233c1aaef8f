/*
 * Polls the remote source for the state of every locally stored generation, round by round, and
 * writes successful results back to the local store. Failures are only logged and retried in the
 * next round.
 */
package com.elvalia.aifilterslib.operations.flux.usecase.generations

import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import kotlinx.coroutines.delay
import app.logging.LogMessage

internal class GenerationsFlowCollector(
    private val useCase: FluxGenerationsUseCase,
    private val request: GenerationsRequest
) {

    // Re-checks every locally stored generation against the remote source, a fixed number of rounds.
    suspend fun collect() {
        repeat(useCase.refreshCount) {
            // Re-read each round so generations stored since the previous round are also checked.
            val generations = useCase.localDataSource.getGenerations(request)
            useCase.logger.log(LogMessage.Text("Fetched current generations from local : ${generations.size}"))
            for (generation in generations) {
                useCase.logger.log(LogMessage.Text("Will fetch from remote data source to check generation state"))
                // Error is logged and the generation is retried next round; any other result type
                // is ignored.
                when (val result = useCase.remoteDataSource.fetchGenerationState(generation)) {
                    is StateFetchResult.Error -> useCase.logger.log(
                        LogMessage.Text("Failed while fetching cosplay generations from remote ${result.error.message}")
                    )
                    is StateFetchResult.Success -> {
                        useCase.logger.log(
                            LogMessage.Text("Fetched Successfully! Will be persist into database. ${result.data.correlationId}")
                        )
                        useCase.localDataSource.updateGeneration(generation, result.data)
                    }
                    else -> Unit
                }
            }
            // The delay follows every round, the last included, so 3 rounds at 5000 ms wait 15 s
            // in total besides fetch time; a refreshCount of zero or less runs no round.
            delay(useCase.refreshIntervalMillis)
        }
    }
}
