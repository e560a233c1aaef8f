/*
 * Immutable record of one cosplay generation request, with mostly nullable fields.
 */
package cosplay.generation

data class CosplayGenerationEntity(
    val correlationID: String?,
    val createdAt: Long,
    val modelId: String?,
    val cosplayGenerationContext: Any?
)
