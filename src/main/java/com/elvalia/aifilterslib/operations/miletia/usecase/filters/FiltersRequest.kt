/*
 * V3 and V4 carry exactly the shared fields and differ only by their type, so a caller picks the
 * pipeline with a when over the subclass. Custom adds the style fields on top.
 */
package com.elvalia.aifilterslib.operations.miletia.usecase.filters

import java.io.File

/**
 * One filters operation: the image file and the ids the signed URL and the state fetch are asked with.
 */
sealed class FiltersRequest {
    abstract val correlationId: String
    abstract val appId: String
    abstract val appPlatform: String
    abstract val operationType: String
    /**
     * Nullable in every kind, so a consumer must handle a request that names no filter.
     */
    abstract val filterId: String?
    abstract val stateName: String
    abstract val file: File

    data class V3(
        override val correlationId: String,
        override val appId: String,
        override val appPlatform: String,
        override val operationType: String,
        override val filterId: String?,
        override val stateName: String,
        override val file: File
    ) : FiltersRequest()

    data class V4(
        override val correlationId: String,
        override val appId: String,
        override val appPlatform: String,
        override val operationType: String,
        override val filterId: String?,
        override val stateName: String,
        override val file: File
    ) : FiltersRequest()

    /**
     * Only Custom carries filterType, filterStyle and filterLevel, all required, plus an optional
     * imageId.
     */
    data class Custom(
        override val correlationId: String,
        override val appId: String,
        override val appPlatform: String,
        override val operationType: String,
        override val filterId: String?,
        override val stateName: String,
        override val file: File,
        val filterType: String,
        val filterStyle: String,
        val filterLevel: String,
        val imageId: String?
    ) : FiltersRequest()
}
