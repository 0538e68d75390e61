/*
 * Returns one intrinsic measurement of a child for the given cross-axis extent: modes 0 to 3 give
 * min width, min height, max width and max height, modes 4 to 6 repeat 0 to 2, and any other mode
 * gives max height.
 */
package ui.layout

import androidx.compose.ui.layout.Measurable

// Medida intrínseca de um filho, conforme o modo
internal class IntrinsicLambda(
    private val size: Int,
    private val mode: Int
) : (Measurable) -> Int {
    override fun invoke(measurable: Measurable): Int {
        return when (mode) {
            0 -> measurable.minIntrinsicWidth(size)
            1 -> measurable.minIntrinsicHeight(size)
            2 -> measurable.maxIntrinsicWidth(size)
            3 -> measurable.maxIntrinsicHeight(size)
            4 -> measurable.minIntrinsicWidth(size)
            5 -> measurable.minIntrinsicHeight(size)
            6 -> measurable.maxIntrinsicWidth(size)
            else -> measurable.maxIntrinsicHeight(size)
        }
    }
}
