/*
 * A read-only List over an enum array that answers contains and indexOf in constant time from each
 * constant's ordinal instead of scanning; those lookups assume the array holds the constants in
 * ordinal order.
 */
package app.enums

import java.io.Serializable

internal class EnumEntries<T : Enum<T>>(
    private val entries: Array<T>
) : AbstractList<T>(), Serializable {

    override val size: Int get() = entries.size

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun contains(element: T): Boolean {
        // A entrada na posição do ordinal tem de ser o próprio elemento
        val ordinal = element.ordinal
        return ordinal >= 0 && ordinal < entries.size && entries[ordinal] === element
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (ordinal >= 0 && ordinal < entries.size && entries[ordinal] === element) {
            ordinal
        } else {
            -1
        }
    }

    /**
     * Only the ordinal slot is ever checked, so the last index always equals the first.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)

}
