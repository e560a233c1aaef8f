package com.elvalia.aifilterslib.operations.flux.usecase.generate

import com.elvalia.aifilterslib.operations.flux.usecase.generate.error.GenerateFluxError

/**
 * Sealed result of generating a flux: the `Idle` singleton, `Success` with a correlation ID, or
 * `Failed` with an error, so `when` checks can be exhaustive.
 */
internal sealed class GenerateFluxUseCaseResult {
    object Idle : GenerateFluxUseCaseResult()
    data class Success(val correlationID: String) : GenerateFluxUseCaseResult()
    data class Failed(val error: GenerateFluxError) : GenerateFluxUseCaseResult()
}
