/*
 * Mutable holder for a correlation ID, a creation timestamp and an untyped context. Equality and
 * hashing cover all three fields.
 */
package app.galberio

class GalbeRioGenerationEntity {
	var correlationID: String? = null

	var createdAt: Long = 0

	/**
	 * Compared with this value's own equals, so the context's type decides whether two entities
	 * match.
	 */
	var galbeRioGenerationContext: Any? = null

	override fun equals(
		other: Any?,
	): Boolean {
		if (this === other) return true
		if (other !is GalbeRioGenerationEntity) return false

		if (correlationID != other.correlationID) return false
		if (createdAt != other.createdAt) return false
		if (galbeRioGenerationContext != other.galbeRioGenerationContext) return false

		return true
	}

	override fun hashCode(): Int {
		// a null correlationID hashes as zero
		var result = correlationID?.hashCode() ?: 0

		// Long.hashCode folds the high and low 32 bits together. The fields are mutable vars, so
		// changing one changes the hash of an entity already stored in a hash set.
		result = 31 * result + createdAt.hashCode()
		result = 31 * result + (galbeRioGenerationContext?.hashCode() ?: 0)

		return result
	}

	override fun toString(): String =
		"GalbeRioGenerationEntity(correlationID=$correlationID, createdAt=$createdAt, galbeRioGenerationContext=$galbeRioGenerationContext)"
}
