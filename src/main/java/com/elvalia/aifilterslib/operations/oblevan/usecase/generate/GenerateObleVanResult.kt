/*
 * Possible outcomes of a generation: Idle, Success holding a correlation ID, or Failed holding a
 * GenerateObleVanError.
 */
package com.elvalia.aifilterslib.operations.oblevan.usecase.generate

import com.elvalia.aifilterslib.operations.oblevan.usecase.generate.error.GenerateObleVanError

sealed class GenerateObleVanResult {

    object Idle : GenerateObleVanResult()

    data class Success(
        val correlationID: String
    ) : GenerateObleVanResult()

    data class Failed(
        val error: GenerateObleVanError
    ) : GenerateObleVanResult()

}
