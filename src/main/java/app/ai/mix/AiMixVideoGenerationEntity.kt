/*
 * Holds one AI mix video generation record: nullable correlation ID, creation time and an untyped,
 * nullable context.
 */
package app.ai.mix

data class AiMixVideoGenerationEntity(
    val correlationID: String?,
    val createdAt: Long,
    val aiMixVideoGenerationContext: Any?
)
