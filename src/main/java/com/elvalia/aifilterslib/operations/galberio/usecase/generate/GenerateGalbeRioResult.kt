/*
 * Models the outcome of a generation request: idle before any attempt, success carrying the new
 * correlationID, or failure carrying an error.
 */
package com.elvalia.aifilterslib.operations.galberio.usecase.generate

import com.elvalia.aifilterslib.operations.galberio.usecase.generate.error.GenerateGalbeRioError

sealed class GenerateGalbeRioResult{

    object Idle: GenerateGalbeRioResult()
    data class Success(val correlationID: String): GenerateGalbeRioResult()
    data class Failed(val error: GenerateGalbeRioError): GenerateGalbeRioResult()
}
