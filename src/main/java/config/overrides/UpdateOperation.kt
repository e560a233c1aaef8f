/*
 * Lists the edits that can apply at a path of PathSegments. FieldUpdate adds a field key and a
 * non-null value, OrderUpdate adds an index kept as text, and RemoveUpdate holds only the path.
 * Each subclass overrides traversedPath and passes the same list to the base constructor. Equality
 * compares the paths element by element using PathSegment equality.
 */
package config.overrides

internal sealed class UpdateOperation(
	open val traversedPath: List<PathSegment>,
) {
	class FieldUpdate(
		override val traversedPath: List<PathSegment>,
		val fieldKey: String,
		val fieldValue: Any,
	) : UpdateOperation(
		traversedPath = traversedPath,
	) {
		override fun equals(
			other: Any?,
		): Boolean {
			if (this === other) return true
			if (other !is FieldUpdate) return false

			// List equality is element-wise and depends on order, so the same segments in another
			// order make a different operation.
			if (traversedPath != other.traversedPath) return false
			if (fieldKey != other.fieldKey) return false
			if (fieldValue != other.fieldValue) return false

			return true
		}

		override fun hashCode(): Int {
			var result = traversedPath.hashCode()

			result = 31 * result + fieldKey.hashCode()
			// fieldValue cannot be null, so its hashCode is called directly. Equality then depends
			// on the runtime type of the value, for example the Int 1 is not equal to the Long 1.
			result = 31 * result + fieldValue.hashCode()

			return result
		}

		override fun toString(): String =
			"FieldUpdate(traversedPath=$traversedPath, fieldKey=$fieldKey, fieldValue=$fieldValue)"
	}

	class OrderUpdate(
		override val traversedPath: List<PathSegment>,
		val index: String,
	) : UpdateOperation(
		traversedPath = traversedPath,
	) {
		override fun equals(
			other: Any?,
		): Boolean {
			if (this === other) return true
			if (other !is OrderUpdate) return false

			if (traversedPath != other.traversedPath) return false
			// The index is compared as text, so "1" and "01" count as different operations.
			if (index != other.index) return false

			return true
		}

		override fun hashCode(): Int {
			var result = traversedPath.hashCode()
			result = 31 * result + index.hashCode()
			return result
		}

		override fun toString(): String = "OrderUpdate(traversedPath=$traversedPath, index=$index)"
	}

	class RemoveUpdate(
		override val traversedPath: List<PathSegment>,
	) : UpdateOperation(
		traversedPath = traversedPath,
	) {
		override fun equals(
			other: Any?,
		): Boolean {
			if (this === other) return true
			if (other !is RemoveUpdate) return false

			if (traversedPath != other.traversedPath) return false

			return true
		}

		/**
		 * A RemoveUpdate and an OrderUpdate on the same path are unequal, because each equals
		 * checks its own class.
		 */
		override fun hashCode(): Int = traversedPath.hashCode()

		override fun toString(): String = "Remove(traversedPath=$traversedPath)"
	}
}
