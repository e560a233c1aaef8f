package com.elvalia.aifilterslib.operations.miletia.usecase.filters.error

/**
 * Thrown inside the filters use case and handed to callers in its Failure result.
 */
sealed class FiltersError(message: String?) : Exception(message) {
    class Error(message: String?) : FiltersError(message)
    class CountryRestrictionError(message: String?) : FiltersError(message)
    class ExcessiveUseError(message: String?) : FiltersError(message)
    class AuthError(message: String?, val code: Int, val type: String?, val errorPayload: String?) : FiltersError(message)
    class ViolenceError(message: String?) : FiltersError(message)
    class NoFaceFoundError(message: String?) : FiltersError(message)
}
