/*
 * Result of getV3Filters: the filter JSON, or the exception and its code (-1 without response).
 */
package com.elvalia.aifilterslib.operations.miletia.repository.filters

import com.google.gson.JsonElement

sealed class V3FiltersRepositoryResult {
    data class Success(val filters: JsonElement) : V3FiltersRepositoryResult()
    data class Failure(val error: Exception, val code: Int) : V3FiltersRepositoryResult()
}
