/*
 * Yields the ranges of input that lie between successive matches from sequence, like a split. The
 * last range runs to the end of input.
 */
package app.regex

import app.sequences.RangeSequence

class MatchIterator(val sequence: RangeSequence) : Iterator<IntRange> {
    var nextRange: IntRange? = null
    /**
     * -1 means the next range is not yet computed, 1 means nextRange holds it, and 0 means
     * iteration has ended.
     */
    var state = -1
    var nextIndex = 0.coerceIn(0, sequence.input.length)
    var nextStart = nextIndex

    fun calculateNext() {
        val input = sequence.input
        if (nextStart < 0) {
            state = 0
            nextRange = null
            return
        }
        // An empty match at the end pushes nextStart past input.length, so the tail is emitted
        // without searching again.
        if (nextStart > input.length) {
            nextRange = IntRange(nextIndex, input.lastIndex)
            nextStart = -1
        } else {
            val match = sequence.getNext(input, nextStart)
            if (match == null) {
                nextRange = IntRange(nextIndex, input.lastIndex)
                nextStart = -1
            } else {
                val first = match.first
                val second = match.second
                // For "a,b" with a match at (1, 1), this yields 0..0 and sets nextIndex to 2. The
                // next call finds no match and yields 2..2.
                nextRange = nextIndex until first
                nextIndex = first + second
                // An empty match advances the search by one to avoid looping in place.
                nextStart = nextIndex + (if (second == 0) 1 else 0)
            }
        }
        state = 1
    }

    override fun hasNext(): Boolean {
        if (state == -1) {
            calculateNext()
        }
        return state == 1
    }

    override fun next(): IntRange {
        if (state == -1) {
            calculateNext()
        }
        if (state == 0) {
            throw NoSuchElementException()
        }
        val range = nextRange!!
        nextRange = null
        state = -1
        return range
    }
}
