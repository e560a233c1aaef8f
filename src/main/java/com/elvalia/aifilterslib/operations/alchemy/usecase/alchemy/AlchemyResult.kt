/*
 * Holds the outcome of an alchemy operation; its one case carries the result url.
 */
package com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy

sealed class AlchemyResult {
    data class Success(
        val resultUrl: String
    ) : AlchemyResult()
}
