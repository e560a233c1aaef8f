/*
 * Repository-level upload outcome: success, or an error that wraps the remote UploadError.
 */
package com.elvalia.aifilterslib.core.repository.upload

import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadError

internal sealed class UploadResult {
    object Success : UploadResult()
    data class Error(val error: UploadError) : UploadResult()
}
