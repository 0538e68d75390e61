/*
 * Flow collector whose task picks one of three jobs. Task 0 moves an Animatable to each emitted
 * offset. Task 1 routes interactions either to press handling on the target or to the ripple state
 * layer's stack of hover, focus and drag interactions. Any other task forwards a signaling message
 * downstream only when it is addressed to this channel's own identity. Target and extra are cast
 * per task, so a mismatched task throws ClassCastException.
 */
package selection

import androidx.compose.ui.platform.e3
import androidx.lifecycle.p_2
import animation.Animatable
import animation.Easings
import animation.TweenSpec
import com.p2p.messenger.domain.model.SignalingMessage
import geometry.Offset
import identity.IdentityCodes
import interaction.DragCancel
import interaction.DragStart
import interaction.DragStop
import interaction.Focus
import interaction.HoverEnter
import interaction.HoverExit
import interaction.Interaction
import interaction.Press
import interaction.PressCancel
import interaction.Release
import interaction.Unfocus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import offsets.OffsetMath
import ripple.RippleAlphas
import ripple.StateLayer
import ripple.StateLayerAlphaAnimation
import ripple.StateLayerSpecs
import runtime.MutableValueState
import runtime.ValueState
import signaling.SignalingChannel

class StateCollector(val task: Int, val target: Any?, val extra: Any?) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (task) {
            0 ->
            {
                val targetOffset: Long = (value as Offset).packedValue
                val animatable: Animatable = target as Animatable
                val isSpecified: Boolean = OffsetMath.isSpecified((animatable.value as Offset).packedValue)
                // An animation is launched only when the current and target offsets are both
                // specified and their y values differ; otherwise the value snaps. Example: current
                // (10, 20) to (30, 20) snaps, while (30, 40) animates with the spring.
                if (isSpecified && OffsetMath.isSpecified(targetOffset) &&
                    Offset.getY((animatable.value as Offset).packedValue) != Offset.getY(targetOffset)) {
                    (extra as CoroutineScope).launch(block = DelayedResumeCoroutine(animatable, targetOffset, 0))
                } else {
                    animatable.snapTo(Offset(targetOffset))
                }
            }
            1 ->
            {
                val state: Interaction = value as Interaction
                val scope: CoroutineScope = extra as CoroutineScope
                val indication: p_2 = target as p_2
                // A Press is passed to f with the scope; a Release or PressCancel passes its
                // original press to m.
                when (state) {
                    is Press -> indication.f(state, scope)
                    is Release -> indication.m(state.press)
                    is PressCancel -> indication.m(state.press)
                    else -> {
                        val stateLayer: StateLayer = indication.a as StateLayer
                        val alphaState: ValueState = stateLayer.alpha as MutableValueState
                        val states: ArrayList<Any?> = stateLayer.interactions as ArrayList<Any?>
                        val isHover = state is HoverEnter
                        // Start interactions are pushed, and their matching end removes the start
                        // it refers to. Any other interaction returns without changing the layer.
                        when (state)
                        {
                            is HoverEnter -> states.add(state)
                            is HoverExit -> states.remove(state.enter)
                            is Focus -> states.add(state)
                            is Unfocus -> states.remove(state.focus)
                            is DragStart -> states.add(state)
                            is DragStop -> states.remove(state.start)
                            is DragCancel -> states.remove(state.start)
                            else -> return
                        }

                        // The last added interaction wins, and nothing is launched unless it
                        // differs from the one the layer currently shows.
                        val newState: Interaction? = states.lastOrNull() as Interaction?
                        if (stateLayer.current != newState) {
                            if (newState != null) {
                                // The target alpha follows the interaction just received, read
                                // from the current RippleAlphas; end events give 0.
                                val targetAlpha: Float = when
                                {
                                    isHover -> (alphaState.value as RippleAlphas).hovered
                                    state is Focus -> (alphaState.value as RippleAlphas).focused
                                    state is DragStart -> (alphaState.value as RippleAlphas).dragged
                                    else -> 0.0f
                                }
                                // The tween follows the interaction now on top: focus and drag use
                                // a 45 tween, while hover and anything else use the default spec.
                                val animationSpec: TweenSpec = when (newState)
                                {
                                    is HoverEnter -> StateLayerSpecs.DEFAULT
                                    is Focus -> TweenSpec(45, Easings.LINEAR, 2)
                                    is DragStart -> TweenSpec(45, Easings.LINEAR, 2)
                                    else -> StateLayerSpecs.DEFAULT
                                }
                                scope.launch(block = StateLayerAlphaAnimation(stateLayer, targetAlpha, animationSpec, null)
                                        as suspend CoroutineScope.() -> Unit)
                            } else {
                                // With no interaction left, the exit spec depends on what was
                                // shown: only a drag start uses a 150 tween.
                                val previous: Interaction? = stateLayer.current as Interaction?
                                val animationSpec: TweenSpec =
                                    if (previous !is HoverEnter && previous !is Focus && previous is DragStart)
                                        TweenSpec(150, Easings.LINEAR, 2)
                                    else StateLayerSpecs.DEFAULT
                                scope.launch(block = e3(stateLayer, animationSpec, null, 9)
                                        as suspend CoroutineScope.() -> Unit)
                            }
                            // Updated after the launch so the next emission compares against this
                            // interaction.
                            stateLayer.current = newState
                        }
                    }
                }
            }
            else -> {
                val downstream: FlowCollector<Any?> = target as FlowCollector<Any?>
                val m: SignalingMessage = value as SignalingMessage
                val ourIdentityCode: String? = (extra as SignalingChannel).identity.code()
                val isForMe: Boolean
                // Without an own identity code, nothing is forwarded; otherwise both codes go
                // through IdentityCodes.normalize before they are compared.
                if (ourIdentityCode == null) {
                    isForMe = false
                } else {
                    val normalizedOwn: String = IdentityCodes.normalize(ourIdentityCode)
                    isForMe = IdentityCodes.normalize(m.targetIdentityCode) == normalizedOwn
                }
                if (isForMe) {
                    downstream.emit(value)
                }
            }
        }
    }
}
