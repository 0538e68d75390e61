/*
 * One composable function object with two bodies, chosen by the constructor used: mode 0 renders
 * one animated-content child and records its target size, and mode 1 builds a subcomposing lazy
 * layout from an item provider. Both modes store their arguments in the same generic slots, and
 * invoke casts them back, so each slot must hold the type its mode expects or the cast throws.
 */
package ui.layout

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints

// Conteúdo composable: item de conteúdo animado (mode 0) ou corpo de um layout com subcomposição (mode 1)
internal class AnimatedContentLambda private constructor(
    private val mode: Int,
    private val source: Any?,
    private val target: Any?,
    private val action: Any?,
    private val changed: Int,
    private val content: Any?,
) : @Composable (Any) -> Unit {

    /**
     * Mode 1: source is the prefetch state, target the modifier, action the measure policy and
     * content the item provider.
     */
    constructor(
        prefetchState: LazyLayoutPrefetchState?,
        modifier: Modifier,
        measurePolicy: Function2<*, *, *>,
        changed: Int,
        itemProvider: MutableState<*>,
    ) : this(1, prefetchState, modifier, measurePolicy, changed, itemProvider)

    /**
     * Mode 0: source is the root scope, target the target state and action the currently visible
     * list.
     */
    constructor(
        rootScope: AnimatedContentRootScope,
        targetState: Any?,
        currentlyVisible: SnapshotStateList<*>,
        content: Any,
        changed: Int,
    ) : this(0, rootScope, targetState, currentlyVisible, changed, content)

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(receiver: Any) {
        when (mode) {
            0 -> {
                // The receiver must be an AnimatedVisibilityScope here, and a SaveableStateHolder
                // in mode 1.
                val scope = receiver as AnimatedVisibilityScope
                val rootScope = source as AnimatedContentRootScope
                val targetState = target
                DisposableEffect(
                    scope,
                    androidx.compose.material3.y1_2(action as SnapshotStateList<*>, targetState, rootScope, 11)
                        as DisposableEffectScope.() -> DisposableEffectResult
                )
                // Stores this child's target size under its target state on every recomposition;
                // the scope must be an AnimatedVisibilityScopeImpl or the cast throws.
                rootScope.targetSizeMap[targetState] = (scope as AnimatedVisibilityScopeImpl).targetSize
                val contentScope = remember { AnimatedContentScopeImpl() }
                (content as @Composable AnimatedContentScopeImpl.(Any?) -> Unit).invoke(contentScope, targetState)
            }
            else -> {
                val saveableStateHolder = receiver as SaveableStateHolder
                val prefetchState = source as LazyLayoutPrefetchState?
                val itemProvider = content as MutableState<*>
                val itemContentFactory = remember {
                    // The factory reads itemProvider.value on each call instead of capturing it,
                    // so the remembered factory sees the latest provider; being keyless, it also
                    // keeps the first holder.
                    ItemContentFactory(saveableStateHolder) { itemProvider.value }
                }
                val subcomposeLayoutState = remember {
                    SubcomposeLayoutState(ItemReusePolicy(itemContentFactory))
                }
                // Prefetching is set up only when a prefetch state is given.
                if (prefetchState != null) {
                    ItemPrefetcher(prefetchState, itemContentFactory, subcomposeLayoutState)
                }
                val modifier = target as Modifier
                val measurePolicy = action as Function2<*, *, *>
                // Keyed on the factory and the measure policy, so a new policy rebuilds the
                // measure lambda.
                val measure = remember(itemContentFactory, measurePolicy) {
                    androidx.navigation.compose.l_2(19, itemContentFactory, measurePolicy)
                }
                SubcomposeLayout(
                    subcomposeLayoutState,
                    modifier,
                    measure as SubcomposeMeasureScope.(Constraints) -> MeasureResult
                )
            }
        }
    }
}
