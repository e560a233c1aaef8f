/*
 * Carries the inputs of a state fetch: identifiers, state name, response class, a result
 * predicate, a source selection and an optional image id.
 */
package com.elvalia.aifilterslib.core.repository.statefetch

data class StateFetchRepositoryRequest<T>(
    val appID: String,
    val appPlatform: String,
    val operationType: String,
    val correlationID: String,
    val stateName: String,
    val responseType: Class<T>,
    val filter: (T) -> Boolean,
    val sourceSelection: SourceSelection,
    val imageId: String?
) {
    /**
     * Sets the filter to accept every value and leaves imageId null.
     */
    constructor(
        appID: String,
        appPlatform: String,
        operationType: String,
        correlationID: String,
        stateName: String,
        responseType: Class<T>,
        sourceSelection: SourceSelection
    ) : this(
        appID, appPlatform, operationType,
        correlationID, stateName, responseType, { true }, sourceSelection, null
    )
}
