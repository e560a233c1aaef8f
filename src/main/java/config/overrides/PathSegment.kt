/*
 * Lists the kinds of path step: a Condition that matches a key against a value, an ArrayItem key
 * and an ObjectItem key. Each kind compares only its own fields, and each equals checks its own
 * class. So an ArrayItem and an ObjectItem with the same key are unequal even though their hash
 * codes match.
 */
package config.overrides

internal sealed class PathSegment {
	class Condition(
		val key: String,
		val value: String,
	) : PathSegment() {
		override fun equals(
			other: Any?,
		): Boolean {
			if (this === other) return true
			if (other !is Condition) return false

			if (key != other.key) return false
			if (value != other.value) return false

			return true
		}

		/**
		 * Example: for key "a" and value "b" the result is 31*97 + 98 = 3105.
		 */
		override fun hashCode(): Int {
			var result = key.hashCode()
			result = 31 * result + value.hashCode()
			return result
		}

		override fun toString(): String =
			"Condition(key=$key, value=$value)"
	}

	class ArrayItem(
		val key: String,
	) : PathSegment() {
		override fun equals(
			other: Any?,
		): Boolean {
			if (this === other) return true
			if (other !is ArrayItem) return false

			if (key != other.key) return false

			return true
		}

		override fun hashCode(): Int = key.hashCode()

		override fun toString(): String = "ArrayItem(key=$key)"
	}

	class ObjectItem(
		val key: String,
	) : PathSegment() {
		override fun equals(
			other: Any?,
		): Boolean {
			if (this === other) return true
			if (other !is ObjectItem) return false

			if (key != other.key) return false

			return true
		}

		override fun hashCode(): Int = key.hashCode()

		override fun toString(): String = "ObjectItem(key=$key)"
	}
}
