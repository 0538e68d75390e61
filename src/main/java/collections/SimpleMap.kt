/*
 * Keeps a map as a sorted hash array plus a parallel key/value array, found by binary search on
 * the hash. indexOf and indexOfNull land anywhere in a run of equal hashes, then scan forward and
 * backward for the exact key. A miss returns the complement of the slot past that run. equals,
 * hashCode and toString walk the first size pairs. equals also compares against any Map, answering
 * false when the other side throws.
 */
package collections

class SimpleMap {
    /**
     * Searched with binarySearch, so the first size entries must stay sorted ascending; hashes[i]
     * belongs to the key at keysAndValues[2 * i].
     */
    lateinit var hashes: IntArray
    /**
     * Pairs are interleaved: entry i keeps its key at i shl 1 and its value at (i shl 1) + 1.
     */
    lateinit var keysAndValues: Array<Any?>
    var size: Int = 0

    fun indexOf(hash: Int, key: Any): Int {
        val n = size
        // Returning before any array read means an empty map works before the lateinit arrays are
        // assigned.
        if (n == 0) return -1

        val index = ArrayUtils.binarySearch(n, hash, hashes)
        if (index < 0 || key == keysAndValues[index shl 1]) return index

        // Equal hashes sit next to each other, so colliding keys are found by walking outward from
        // the hit until the hash changes.
        var i = index + 1
        while (i < n && hashes[i] == hash) {
            if (key == keysAndValues[i shl 1]) return i
            i++
        }

        for (j in index - 1 downTo 0) {
            if (hashes[j] != hash) break
            if (key == keysAndValues[j shl 1]) return j
        }

        // i ends one past the equal-hash run, so a run ending before slot 5 gives 5.inv() = -6, a
        // negative insertion hint.
        return i.inv()
    }

    fun indexOfNull(): Int {
        val n = size
        if (n == 0) return -1

        // Null keys are searched under hash 0 and told apart from other hash-0 keys by comparing
        // the key to null.
        val index = ArrayUtils.binarySearch(n, 0, hashes)
        if (index < 0 || keysAndValues[index shl 1] == null) return index

        var i = index + 1
        while (i < n && hashes[i] == 0) {
            if (keysAndValues[i shl 1] == null) return i
            i++
        }

        for (j in index - 1 downTo 0) {
            if (hashes[j] != 0) break
            if (keysAndValues[j shl 1] == null) return j
        }

        return i.inv()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return try {
            if (other is SimpleMap) {
                if (size != other.size) return false

                for (i in 0 until size) {
                    val key = keysAndValues[i shl 1]
                    val mine = keysAndValues[(i shl 1) + 1]
                    // A null key has no hashCode, so it is looked up through indexOfNull instead.
                    val itsIndex =
                        if (key == null) other.indexOfNull() else other.indexOf(key.hashCode(), key)

                    val theirs = if (itsIndex >= 0) other.keysAndValues[(itsIndex shl 1) + 1] else null

                    if (mine == null) {
                        // A null value matches only if the other map really holds the key; a
                        // missing key also reads as null.
                        if (theirs != null || itsIndex < 0) return false
                    } else if (mine != theirs) {
                        return false
                    }
                }
                true
            } else if (other is Map<*, *>) {
                if (size != other.size) return false

                for (i in 0 until size) {
                    val key = keysAndValues[i shl 1]
                    val mine = keysAndValues[(i shl 1) + 1]
                    val theirs = other[key]

                    if (mine == null) {
                        if (theirs != null) return false
                        // containsKey separates a key mapped to null from an absent key, since get
                        // returns null for both.
                        if (!other.containsKey(key)) return false
                    } else if (mine != theirs) {
                        return false
                    }
                }
                true
            } else {
                false
            }
        } catch (e: NullPointerException) {
            false
        } catch (e: ClassCastException) {
            false
        }
    }

    override fun hashCode(): Int {
        var h = 0
        var i = 1
        var idx = 0
        while (idx < size) {
            val v = keysAndValues[i]
            // Summing per-entry terms makes the result independent of entry order.
            h += (v?.hashCode() ?: 0) xor hashes[idx]
            idx++
            i += 2
        }
        return h
    }

    override fun toString(): String {
        val n = size
        if (n <= 0) return "{}"

        val buffer = StringBuilder(28 * n)
        buffer.append('{')

        for (i in 0 until size) {
            if (i > 0) buffer.append(", ")

            val k = keysAndValues[i shl 1]
            // A map that contains itself prints a placeholder, which stops endless recursion
            // through toString.
            if (k !== this) buffer.append(k) else buffer.append("(this Map)")

            buffer.append('=')

            val v = keysAndValues[(i shl 1) + 1]
            if (v !== this) buffer.append(v) else buffer.append("(this Map)")
        }

        buffer.append('}')
        return buffer.toString()
    }
}
