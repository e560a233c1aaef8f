/*
 * Generic outcome: Success pairs a typed context with the raw filter JSON; Failure is
 * FiltersResult<Nothing>, so it fits any T.
 */
package com.elvalia.aifilterslib.operations.miletia.usecase.filters

import com.elvalia.aifilterslib.operations.miletia.usecase.filters.error.FiltersError
import com.google.gson.JsonElement

sealed class FiltersResult<out T> {
    data class Success<out T>(val context: T, val filters: JsonElement) : FiltersResult<T>()
    data class Failure(val error: FiltersError) : FiltersResult<Nothing>()
}
