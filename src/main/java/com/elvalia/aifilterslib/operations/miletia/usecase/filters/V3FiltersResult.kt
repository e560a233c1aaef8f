/*
 * V3 outcome fixed to FiltersReadyContext: Success keeps the filter list as an unparsed Gson
 * JsonElement, and Failure carries the FiltersError.
 */
package com.elvalia.aifilterslib.operations.miletia.usecase.filters

import com.elvalia.aifilterslib.operations.miletia.usecase.filters.error.FiltersError
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FiltersReadyContext
import com.google.gson.JsonElement

sealed class V3FiltersResult {
    data class Success(val context: FiltersReadyContext, val filters: JsonElement) : V3FiltersResult()
    data class Failure(val error: FiltersError) : V3FiltersResult()
}
