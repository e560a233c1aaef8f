/*
 * Holds the face states for three rows as a value object. Equality and hashing combine the three
 * lists in order, so two instances match only when each row list is equal, element by element.
 */
package face.layout

class FaceLayoutData(
    val firstRow: List<FaceViewState>,
    val secondRow: List<FaceViewState>,
    val thirdRow: List<FaceViewState>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FaceLayoutData) return false

        if (firstRow != other.firstRow) return false
        if (secondRow != other.secondRow) return false
        if (thirdRow != other.thirdRow) return false

        return true
    }

    override fun hashCode(): Int {
        var result = firstRow.hashCode()
        // Each step multiplies the running hash by 31 before adding the next row, so the same
        // lists in a different row order hash differently.
        result = 31 * result + secondRow.hashCode()
        result = 31 * result + thirdRow.hashCode()
        return result
    }

    override fun toString(): String {
        return "FaceLayoutData(firstRow=$firstRow, secondRow=$secondRow, thirdRow=$thirdRow)"
    }
}
