/*
 * Result type for an enhancement run; success carries the resulting URL.
 */
package com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement

internal sealed class EnhancementResult {
    data class Success(
        val resultUrl: String
    ) : EnhancementResult()
}
