/*
 * Computes the per-state animation target for AnimatedSizeNode: a size in mode 0 and an offset in
 * mode 1, returned as Any and cast by the node to the type its animation expects.
 */
package ui.layout

import androidx.compose.animation.EnterExitState
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

// Alvo da animação por estado: tamanho (mode 0) ou deslocamento de alinhamento (mode 1)
internal class AnimationTargetLambda(
    private val node: AnimatedSizeNode,
    private val fullSize: IntSize,
    private val mode: Int,
) : (EnterExitState) -> Any {

    override fun invoke(state: EnterExitState): Any {
        when (mode) {
            0 -> {
                // lookaheadSize gives the pre-enter size and lookaheadOffset the post-exit size,
                // each applied to fullSize; a null state means fullSize unchanged.
                val preEnterSize = node.lookaheadSize.value?.size?.invoke(fullSize) ?: fullSize
                val postExitSize = node.lookaheadOffset.value?.size?.invoke(fullSize) ?: fullSize
                return when (state) {
                    EnterExitState.PreEnter -> preEnterSize
                    EnterExitState.Visible -> fullSize
                    EnterExitState.PostExit -> postExitSize
                }
            }
            else -> {
                val alignment = node.alignmentState
                // An offset is needed only when observer and alignmentState are both set and
                // differ.
                val offset = if (node.observer == null) {
                    IntOffset.Zero
                } else if (alignment.value == null) {
                    IntOffset.Zero
                } else if (node.observer == alignment.value) {
                    IntOffset.Zero
                } else {
                    when (state) {
                        EnterExitState.PreEnter -> IntOffset.Zero
                        EnterExitState.Visible -> IntOffset.Zero
                        EnterExitState.PostExit -> {
                            val shrink = node.lookaheadOffset.value
                            if (shrink != null) {
                                val endSize = shrink.size(fullSize)
                                val targetOffset = alignment.value!!.align(fullSize, endSize, LayoutDirection.Ltr)
                                val currentOffset = node.observer!!.align(fullSize, endSize, LayoutDirection.Ltr)
                                // The difference between the two alignments of fullSize within the
                                // shrunk size: for fullSize 100x100 shrinking to 50x50, a TopStart
                                // target (0, 0) and a Center observer (-25, -25) give (25, 25).
                                IntOffset(targetOffset.x - currentOffset.x, targetOffset.y - currentOffset.y)
                            } else {
                                IntOffset.Zero
                            }
                        }
                    }
                }
                return offset
            }
        }
    }
}
