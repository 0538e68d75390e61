/*
 * A layout modifier that measures its child at the incoming constraints, then reports a size
 * animated between enter and exit targets and places the child aligned inside it, with an extra
 * animated offset. AnimationTargetLambda reads this node's lookahead states and observer to pick
 * the targets, and PlaceableOffsetLambda does the placement.
 */
package ui.layout

import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

internal class AnimatedSizeNode(
    val sizeAnimation: Transition<EnterExitState>.DeferredAnimation<IntSize, AnimationVector2D>,
    val offsetAnimation: Transition<EnterExitState>.DeferredAnimation<IntOffset, AnimationVector2D>,
    lookaheadSizeState: MutableState<ChangeSize?>,
    lookaheadOffsetState: MutableState<ChangeSize?>,
    alignmentState: MutableState<Alignment?>
) : PassThroughLayoutModifier() {

    /**
     * The alignment of the child within the animated size; when null, the child sits at the origin
     * plus the animated offset.
     */
    var observer: Alignment? = null

    val lookaheadSize: MutableState<ChangeSize?> = lookaheadSizeState
    val lookaheadOffset: MutableState<ChangeSize?> = lookaheadOffsetState
    val alignmentState: MutableState<Alignment?> = alignmentState

    @Suppress("UNCHECKED_CAST")
    val sizeTransitionSpec = androidx.compose.ui.platform.h0_2(28, this)
        as Transition.Segment<EnterExitState>.() -> FiniteAnimationSpec<IntSize>

    @Suppress("UNCHECKED_CAST")
    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)
        val measuredSize = IntSize(placeable.width, placeable.height)
        val currentSize = sizeAnimation.animate(
            sizeTransitionSpec,
            AnimationTargetLambda(this@AnimatedSizeNode, measuredSize, 0) as (EnterExitState) -> IntSize
        ).value
        val offsetDelta = offsetAnimation.animate(
            TransitionSpecs.Offset,
            AnimationTargetLambda(this@AnimatedSizeNode, measuredSize, 1) as (EnterExitState) -> IntOffset
        ).value
        // The child keeps its measured size while the reported size animates, so alignment shifts
        // it: a measured 100x50 inside a current 60x50 with Center gives (-20, 0). Layout
        // direction is always left-to-right here.
        val alignment = observer
        val offset = if (alignment != null) {
            alignment.align(measuredSize, currentSize, LayoutDirection.Ltr)
        } else {
            IntOffset.Zero
        }
        return layout(
            currentSize.width,
            currentSize.height,
            emptyMap(),
            PlaceableOffsetLambda(placeable, offset, offsetDelta)
        )
    }

}
