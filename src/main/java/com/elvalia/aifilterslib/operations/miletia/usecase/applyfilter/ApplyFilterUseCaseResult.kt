/*
 * Outcome of the apply-filter use case; MileTiaController reports Success.imageId as the applied
 * filter's URL.
 */
package com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter

sealed class ApplyFilterUseCaseResult {
    data class Success(
        val filterType: String,
        val filterName: String,
        val imageId: String,
        val warning: String
    ) : ApplyFilterUseCaseResult()

    data class Failure(val throwable: Throwable) : ApplyFilterUseCaseResult()
}
