/*
 * Holds a snapshot of app state: a reviewer flag, subscription state, interests, gender and an
 * attribution map. Equality and hashing cover all five properties, and selectedInterests and
 * gender default to null.
 */
package config.overrides

class ManipulatorAppState(
	val isReviewer: Boolean?,
	val proState: String?,
	val selectedInterests: List<String>? = null,
	val gender: String? = null,
	val attributionMap: Map<String, String>?,
) {
	override fun equals(
		other: Any?,
	): Boolean {
		if (this === other) return true
		if (other !is ManipulatorAppState) return false

		if (isReviewer != other.isReviewer) return false
		if (proState != other.proState) return false
		// List equality depends on order, so the same interests in a different order make two
		// states unequal.
		if (selectedInterests != other.selectedInterests) return false
		if (gender != other.gender) return false
		if (attributionMap != other.attributionMap) return false

		return true
	}

	/**
	 * Properties are combined in declaration order with a multiplier of 31, and a null adds 0.
	 * Example: when every property is null, the hash is 31*(31*(31*(31*0+0)+0)+0)+0 = 0.
	 */
	override fun hashCode(): Int {
		val result = isReviewer?.hashCode() ?: 0
		val result1 = 31 * result + (proState?.hashCode() ?: 0)
		val result2 = 31 * result1 + (selectedInterests?.hashCode() ?: 0)
		val result3 = 31 * result2 + (gender?.hashCode() ?: 0)
		return 31 * result3 + (attributionMap?.hashCode() ?: 0)
	}

	override fun toString(): String =
		"ManipulatorAppState(isReviewer=$isReviewer, proState=$proState, selectedInterests=$selectedInterests, gender=$gender, attributionMap=$attributionMap)"
}
