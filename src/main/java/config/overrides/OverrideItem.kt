/*
 * Pairs an id with a Conditions set and a JSONObject of values. Equality compares all three. The
 * nested Conditions class holds five nullable fields and compares them one by one.
 */
package config.overrides

import org.json.JSONObject

internal class OverrideItem(
	val id: String,
	val conditions: Conditions,
	val values: JSONObject,
) {
	/**
	 * Conditions has no constructor parameters, and each of its fields is declared as a read-only
	 * property that starts as null.
	 */
	class Conditions {
		val isReviewer: Boolean? = null
		val subscriptionState: String? = null
		val interests: String? = null
		val gender: String? = null
		val attribution: String? = null

		override fun equals(
			other: Any?,
		): Boolean {
			if (this === other) return true
			if (other !is Conditions) return false

			if (isReviewer != other.isReviewer) return false
			if (subscriptionState != other.subscriptionState) return false
			if (interests != other.interests) return false
			if (gender != other.gender) return false
			if (attribution != other.attribution) return false

			return true
		}

		/**
		 * Every Conditions instance hashes to 0. This still agrees with equals, because equal
		 * objects get equal hashes.
		 */
		override fun hashCode(): Int = 0

		override fun toString(): String = "Conditions(isReviewer=$isReviewer, subscriptionState=$subscriptionState, interests=$interests, gender=$gender, attribution=$attribution)"
	}

	override fun equals(
		other: Any?,
	): Boolean {
		if (this === other) return true
		if (other !is OverrideItem) return false

		if (id != other.id) return false
		if (conditions != other.conditions) return false
		if (values != other.values) return false

		return true
	}

	override fun hashCode(): Int {
		var result = id.hashCode()

		// Since Conditions always adds 0 here, this hash varies only with id and values.
		result = 31 * result + conditions.hashCode()
		result = 31 * result + values.hashCode()

		return result
	}

	override fun toString(): String =
		"OverrideItem(id=$id, conditions=$conditions, values=$values)"
}
