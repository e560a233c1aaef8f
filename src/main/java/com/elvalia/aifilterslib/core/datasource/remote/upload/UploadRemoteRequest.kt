package com.elvalia.aifilterslib.core.datasource.remote.upload

import java.io.File

class UploadRemoteRequest(
    val file: File,
    val uploadURL: String
)
