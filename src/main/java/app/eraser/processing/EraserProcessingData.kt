/*
 * Serializable holder of an optional image file id and correlation id, both null by default.
 */
package app.eraser.processing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.elvalia.aifilterslib.operations.eraser.datasource.local.processing.model.EraserProcessingData")
data class EraserProcessingData(
    val imageFileId: String? = null,
    val correlationID: String? = null,
)
