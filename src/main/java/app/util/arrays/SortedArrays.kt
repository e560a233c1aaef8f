/*
 * Provides shared empty arrays and binary search over the first size elements of sorted int and
 * long arrays.
 */
package app.util.arrays

object SortedArrays {

    @JvmField
    val emptyIntArray = IntArray(0)

    @JvmField
    val emptyLongArray = LongArray(0)

    @JvmField
    val emptyObjectArray = arrayOfNulls<Any>(0)

    @JvmStatic
    fun binarySearchInt(size: Int, array: IntArray, value: Int): Int {
        // Only indices 0 to size-1 are searched, and those elements must be in ascending order.
        var lo = 0
        var hi = size - 1

        while (lo <= hi) {
            // The unsigned shift halves the sum correctly even when lo + hi overflows Int.
            val mid = (lo + hi).ushr(1)
            val midVal = array[mid]

            if (midVal < value)
                lo = mid + 1
            else if (midVal > value)
                hi = mid - 1
            else
                return mid
        }

        // When the value is absent, returns the negative complement of its insertion point. For
        // example, 5 in [1,3,7] ends with lo = 2 and returns -3.
        return lo.inv()
    }

    @JvmStatic
    fun binarySearchLong(array: LongArray, size: Int, value: Long): Int {
        var lo = 0
        var hi = size - 1

        while (lo <= hi) {
            val mid = (lo + hi).ushr(1)
            val midVal = array[mid]

            if (midVal < value)
                lo = mid + 1
            else if (midVal > value)
                hi = mid - 1
            else
                return mid
        }

        return lo.inv()
    }
}
