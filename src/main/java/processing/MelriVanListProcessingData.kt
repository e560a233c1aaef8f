/*
 * Serializable pair of image file id and correlation id, both null by default, under a fixed
 * serial name.
 */
package processing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.elvalia.aifilterslib.operations.melrivan.datasource.local.processing.model.MelriVanListProcessingData")
data class MelriVanListProcessingData(
    val imageFileId: String? = null,
    val correlationID: String? = null,
)
