/*
 * Places the child at the sum of its alignment and animated offsets, so (-20, 0) plus (25, 25)
 * gives (5, 25), using place, which does not mirror for right-to-left layouts.
 */
package ui.layout

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset

// Posiciona o placeable no deslocamento de alinhamento somado ao deslocamento animado
internal class PlaceableOffsetLambda(
    private val placeable: Placeable,
    private val alignmentOffset: IntOffset,
    private val animatedOffset: IntOffset
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(p: Placeable.PlacementScope) {
        val offsetX = alignmentOffset.x + animatedOffset.x
        val offsetY = alignmentOffset.y + animatedOffset.y

        with(p) { placeable.place(offsetX, offsetY, 0f) }
    }
}
