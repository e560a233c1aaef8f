package com.elvalia.aifilterslib.operations.flux.usecase.generate

/**
 * Holds six nullable strings for a flux generation request, all private, so callers can read them
 * only through the generated `toString`.
 */
data class GenerateFluxUseCaseRequest(
    private val appID: String?,
    private val appPlatform: String?,
    private val operationType: String?,
    private val invoiceToken: String?,
    private val collectionId: String?,
    private val people: String?
)
