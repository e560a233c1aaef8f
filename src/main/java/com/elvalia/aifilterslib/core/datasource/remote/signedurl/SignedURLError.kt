package com.elvalia.aifilterslib.core.datasource.remote.signedurl

/**
 * Why the signed-URL call failed; AuthError keeps the server's code, type and payload.
 */
sealed class SignedURLError {
    data class UnknownError(val message: String) : SignedURLError()
    data class UploadCountryRestrictionError(val message: String) : SignedURLError()
    data class ExcessiveUseException(val message: String) : SignedURLError()
    data class AuthError(
        val message: String,
        val code: Int,
        val type: String?,
        val errorPayload: String?
    ) : SignedURLError()
}
