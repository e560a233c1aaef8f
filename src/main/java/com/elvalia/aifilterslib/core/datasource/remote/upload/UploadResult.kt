package com.elvalia.aifilterslib.core.datasource.remote.upload

sealed class UploadResult {
    object Success : UploadResult()
    data class Error(val error: UploadError) : UploadResult()
}
