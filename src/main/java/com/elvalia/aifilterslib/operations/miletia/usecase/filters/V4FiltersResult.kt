/*
 * Same shape as the V3 result but a separate type, so a when over V4 outcomes cannot take a V3 one
 * by mistake.
 */
package com.elvalia.aifilterslib.operations.miletia.usecase.filters

import com.elvalia.aifilterslib.operations.miletia.usecase.filters.error.FiltersError
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FiltersReadyContext
import com.google.gson.JsonElement

sealed class V4FiltersResult {
    data class Success(val context: FiltersReadyContext, val filters: JsonElement) : V4FiltersResult()
    data class Failure(val error: FiltersError) : V4FiltersResult()
}
