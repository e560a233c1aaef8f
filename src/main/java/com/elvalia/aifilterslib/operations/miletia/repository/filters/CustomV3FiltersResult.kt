/*
 * Result of getCustomV3Filters: the filter JSON, or the exception with its code (-1 without
 * response).
 */
package com.elvalia.aifilterslib.operations.miletia.repository.filters

import com.google.gson.JsonElement

sealed class CustomV3FiltersResult {
    data class Success(val filters: JsonElement) : CustomV3FiltersResult()
    data class Failure(val error: Exception, val code: Int) : CustomV3FiltersResult()
}
