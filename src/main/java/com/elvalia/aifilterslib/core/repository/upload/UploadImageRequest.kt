/*
 * Names the file to upload, its target URL and operation type.
 */
package com.elvalia.aifilterslib.core.repository.upload

import java.io.File

class UploadImageRequest(
    val operationType: String,
    val uploadURL: String,
    val file: File
)
