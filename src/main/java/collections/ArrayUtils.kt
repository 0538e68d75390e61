/*
 * Holds shared empty arrays and a binary search over the first size entries of a sorted IntArray.
 */
package collections

object ArrayUtils {
    @JvmField
    val EMPTY_INTS = IntArray(0)

    @JvmField
    val EMPTY_OBJECTS = arrayOfNulls<Any?>(0)

    @JvmStatic
    fun binarySearch(size: Int, value: Int, array: IntArray): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = (lo + hi) ushr 1
            val midVal = array[mid]
            when {
                midVal < value -> lo = mid + 1
                midVal > value -> hi = mid - 1
                else -> return mid
            }
        }
        // A miss returns -(lo + 1), so insertion point 0 gives -1 and never collides with a found
        // index.
        return -(lo + 1)
    }
}
