package ui.layout

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.ui.unit.IntSize

// Mola com limiar de visibilidade de 1x1, independente dos tamanhos
internal object SizeTransformLambda : (IntSize, IntSize) -> FiniteAnimationSpec<IntSize> {
    override fun invoke(from: IntSize, to: IntSize): FiniteAnimationSpec<IntSize> {
        // Both sizes are ignored. The threshold ends the spring once it is within one pixel in
        // each dimension.
        return spring(visibilityThreshold = IntSize(1, 1))
    }
}
