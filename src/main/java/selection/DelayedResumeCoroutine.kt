/*
 * Suspending block that runs one of four delayed or animated actions on a captured target, chosen
 * by task and driven by a single Long value.
 */
package selection

import animation.Animatable
import geometry.Offset
import gestures.ScrollLogic
import interop.DispatcherHolder
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import pointer.PointerCoroutine
import pointer.PointerTimeoutException
import runtime.MutableValueState

class DelayedResumeCoroutine private constructor(
    val task: Int,
    val value: Long,
    val target: Any?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Used for pointer timeouts and always selects task 1, with the timeout as value.
     */
    constructor(value: Long, coroutine: PointerCoroutine) : this(1, value, coroutine)

    /**
     * The caller picks the task; any task other than 0, 1 or 2 takes the scroll branch.
     */
    constructor(target: Any?, value: Long, task: Int) : this(task, value, target)

    override suspend fun invoke(scope: CoroutineScope) {
        when (task) {
            0 ->
            {
                (target as Animatable).animateTo(Offset(value), MagnifierDefaults.SPRING_SPEC)
            }
            1 ->
            {
                // fails the waiting pointer coroutine once the timeout has passed
                delay(value - 1L)
                delay(1L)
                (target as PointerCoroutine).awaiter?.resumeWithException(PointerTimeoutException(value))
            }
            2 ->
            {
                (target as DispatcherHolder).dispatcher.dispatch(value)
            }
            else ->
            {
                // The ScrollLogic is read out of the state when the block runs, so whatever value
                // is stored there at that moment receives the drag stop.
                val scrollLogic: ScrollLogic = (target as MutableValueState).value as ScrollLogic
                scrollLogic.onDragStopped(value)
            }
        }
    }
}
