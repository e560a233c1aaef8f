package processingmodel

import kotlinx.serialization.Serializable

/**
 * The filters operation in progress: its correlation id and, for custom filters, the image id.
 */
@Serializable
data class ProcessingData(
    val correlationId: String? = null,
    val imageId: String? = null
)
