/*
 * Result of getV4Filters: the filter JSON, or the exception and its code (-1 without response).
 */
package com.elvalia.aifilterslib.operations.miletia.repository.filters

import com.google.gson.JsonElement

sealed class V4FiltersRepositoryResult {
    data class Success(val filters: JsonElement) : V4FiltersRepositoryResult()
    data class Failure(val error: Exception, val code: Int) : V4FiltersRepositoryResult()
}
