/*
 * Upload failure reasons: a general error, or excessive use (HTTP 429).
 */
package com.elvalia.aifilterslib.core.datasource.remote.upload

sealed class UploadError {
    data class Error(val message: String) : UploadError()
    data class ExcessiveUseException(val message: String) : UploadError()
}
