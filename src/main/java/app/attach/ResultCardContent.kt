/*
 * Renders a result card through the composer. Any caseIndex except 0 draws the outer bordered
 * surface, whose content is a new ResultCardContent with the same fields and caseIndex 0, and
 * caseIndex 0 draws what goes inside it. Inside, a column holds a box with
 * RefreshIconContent(enabled), the title and subtitle texts separated by gaps, a b1_2.a call whose
 * handler is built from navController and state, and a b1_2.i call that runs
 * FlagSetterAction(state, 0). Both branches first apply the same changed-mask test as
 * RefreshIconContent and only call composer.Z() when it holds.
 */
package app.attach

import androidx.compose.material3.b1_2
import androidx.compose.material3.f3_2
import androidx.compose.material3.q4_2
import androidx.navigation.compose.u_2
import app.premium.PremiumButtonContent

import h0.c1_2
import h0.x_2
import h0.y_2

import k1.t0_2

/**
 * enabled reaches both RefreshIconContent and PremiumButtonContent, and state reaches the click
 * handler and FlagSetterAction, so each flag drives two places in the inner branch.
 */
class ResultCardContent(
    private val title: String,
    private val subtitle: String,
    private val navController: u_2,
    private val enabled: Boolean,
    private val state: c1_2,
    private val caseIndex: Int
) : Function2<x_2, Int, Unit> {
    override fun invoke(composer: x_2, changed: Int) {
        when (caseIndex) {
            0, -> {
                // The value 11 is 0xb, so changed = 2 or 6 passes the mask and leaves the choice
                // to composer.G().
                if ((changed and 11) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    val fillHeight = s0.j_2.b
                    // Every modifier in this branch, including the gaps below, starts from the
                    // same base value held in fillHeight.
                    val columnModifier = androidx.compose.foundation.layout.a_2.j(fillHeight, 28f)
                    val columnAlignment = s0.a_2.m

                    // Column layout node
                    composer.e0(-483455358)
                    val columnPolicy = v.q_2.a(v.g_2.c, columnAlignment, composer)

                    composer.e0(-1323940314)
                    // The key is read before the node calls and compared with composer.I() further
                    // down; a mismatch, or composer.M being true, triggers the extra call with
                    // pillTag.
                    val compositeKey = composer.N
                    val lambdaUpdate = composer.o()

                    val layerEmitter = m1.j_2.b
                    val layoutEmit = x7.a_2.L(columnModifier)

                    composer.h0()
                    // composer.M picks between passing layerEmitter to composer.n and calling
                    // composer.t0; the box section makes the same choice with the same
                    // layerEmitter.
                    if (composer.M) {
                        composer.n(layerEmitter)
                    } else {
                        composer.t0()
                    }

                    val logicalTag = m1.j_2.f
                    // The tags read here are reused by the box section with its own policy and
                    // update values, so both sections pair values with identical tags.
                    y_2.M(composer, columnPolicy, logicalTag)

                    val nephewTag = m1.j_2.e
                    y_2.M(composer, lambdaUpdate, nephewTag)

                    val pillTag = m1.j_2.i_2
                    if (composer.M || composer.I() != compositeKey) {
                        org.bouncycastle.jce.provider.a_2.r(compositeKey, composer, compositeKey, pillTag)
                    }

                    org.bouncycastle.jce.provider.a_2.t(composer, layoutEmit, composer, 0)
                    composer.e0(2058660585)

                    val circleShape = a0.e_2.a
                    val iconBoxModifier = androidx.compose.foundation.layout.a_2.j(
                        androidx.compose.foundation.a_2.a(
                            androidx.compose.foundation.layout.c_2.k(fillHeight, 64f),
                            gradientBrush,
                            circleShape,
                            4
                        ),
                        2f
                    )
                    val boxAlignment = s0.a_2.e

                    // Box layout node around the icon
                    composer.e0(733328855)
                    // The box repeats the column's sequence of calls with its own key, update
                    // value and iconBoxModifier.
                    val boxPolicy = v.n_2.c(boxAlignment, false, composer)

                    composer.e0(-1323940314)
                    val localCompositionLocal = composer.N
                    val lambdaModifier = composer.o()

                    val layoutEmit2 = x7.a_2.L(iconBoxModifier)
                    composer.h0()

                    if (composer.M) {
                        composer.n(layerEmitter)
                    } else {
                        composer.t0()
                    }

                    y_2.M(composer, boxPolicy, logicalTag)
                    y_2.M(composer, lambdaModifier, nephewTag)

                    if (composer.M || composer.I() != localCompositionLocal) {
                        org.bouncycastle.jce.provider.a_2.r(localCompositionLocal, composer, localCompositionLocal, pillTag)
                    }

                    org.bouncycastle.jce.provider.a_2.t(composer, layoutEmit2, composer, 0)
                    composer.e0(2058660585)

                    // circleShape is reused, so the surface matches the rounded gradient area
                    // around it; enabled decides whether RefreshIconContent builds the refresh
                    // path or uses f1.c_2.N().
                    f3_2.a(
                        androidx.compose.foundation.layout.c_2.c(fillHeight),
                        circleShape,
                        x0.e0.b(4278649866L),
                        0L,
                        0f,
                        0f,
                        null,
                        v.s_2.w(composer, 528875102, RefreshIconContent(enabled)),
                        composer,
                        12583302,
                        120
                    )

                    org.bouncycastle.jce.provider.a_2.v(composer, false, true, false, false)
                    // The three t0_2.i calls separate the sections using 24f, 16f and 36f applied
                    // to the base value.
                    t0_2.i(composer, androidx.compose.foundation.layout.c_2.f(fillHeight, 24f))

                    val colorPrimary = x0.r_2.f
                    q4_2.b(
                        title,
                        null,
                        colorPrimary,
                        a.b_2.J(24),
                        y1.n_2.h,
                        null,
                        a.b_2.I(0.5),
                        e2.l_2(3),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        12782976,
                        0,
                        130386
                    )

                    t0_2.i(composer, androidx.compose.foundation.layout.c_2.f(fillHeight, 16f))

                    // The subtitle color is x0.r_2.c(0.7f, colorPrimary), derived from the title
                    // color, so changing colorPrimary changes both texts.
                    q4_2.b(
                        subtitle,
                        null,
                        x0.r_2.c(0.7f, colorPrimary),
                        a.b_2.J(15),
                        null,
                        null,
                        0L,
                        e2.l_2(3),
                        a.b_2.J(22),
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        3456,
                        6,
                        129522
                    )

                    t0_2.i(composer, androidx.compose.foundation.layout.c_2.f(fillHeight, 36f))

                    // Remembered click handler, recreated when the nav controller changes
                    composer.e0(816622193)
                    val navControllerChanged = composer.f(navController)
                    var clickHandler = composer.I()

                    val sideEffect = h0.k_2.a
                    // A new handler is built when composer.f(navController) is true or
                    // composer.I() returns h0.k_2.a; otherwise the stored one is reused.
                    if (navControllerChanged || clickHandler == sideEffect) {
                        // Only navController is checked for change, so state is whatever it was
                        // when this handler was built.
                        clickHandler = androidx.navigation.compose.j_2(24, navController, state)
                        composer.r0(clickHandler)
                    }

                    @Suppress("UNCHECKED_CAST")
                    val onClick = clickHandler as () -> Unit
                    composer.u(false)

                    b1_2.a(
                        onClick,
                        androidx.compose.foundation.layout.c_2.f(
                            androidx.compose.foundation.layout.c_2.d(fillHeight, 1.0f),
                            58f
                        ),
                        false,
                        a0.e_2.a(18f),
                        androidx.compose.material3.e0.a(x0.r_2.j, 0L, composer, 14),
                        null,
                        null,
                        androidx.compose.foundation.layout.a_2.a(),
                        null,
                        v.s_2.w(composer, 1489654127, PremiumButtonContent(enabled, 1)),
                        composer,
                        817889328,
                        356
                    )

                    composer.e0(816623471)
                    var restoreState = composer.I()
                    // There is no change check here, so the FlagSetterAction built first is
                    // reused; its index 0 passes state and false to setToggle.
                    if (restoreState == sideEffect) {
                        restoreState = FlagSetterAction(state, 0)
                        composer.r0(restoreState)
                    }

                    @Suppress("UNCHECKED_CAST")
                    val currentState = restoreState as () -> Unit
                    composer.u(false)

                    // The second action gets the stored FlagSetterAction and dismissButtonContent,
                    // with 12f in the second value slot of a_2.n.
                    b1_2.i(
                        currentState,
                        androidx.compose.foundation.layout.a_2.n(fillHeight, 0.0f, 12f, 0.0f, 0.0f, 13),
                        false,
                        null,
                        null,
                        null,
                        null,
                        AttachComposables.dismissButtonContent,
                        composer,
                        805306422,
                        508
                    )
                    org.bouncycastle.jce.provider.a_2.v(composer, false, true, false, false)
                }
            }

            else -> {
                if ((changed and 11) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    val cardModifier = androidx.compose.foundation.layout.a_2.j(
                        androidx.compose.foundation.layout.c_2.d(s0.j_2.b, 1.0f),
                        24f
                    )
                    // One radius feeds both the border shape and the card shape, so their corners
                    // stay aligned when it changes.
                    val cornerRadius = 28f
                    val borderedModifier = t0_2.q(cardModifier, 2f, gradientBrush, a0.e_2.a(cornerRadius))
                    val cardColor = x0.r_2.c(0.98f, x0.e0.b(4279175191L))
                    val cardShape = a0.e_2.a(cornerRadius)
                    f3_2.a(
                        borderedModifier,
                        cardShape,
                        cardColor,
                        0L,
                        8f,
                        0.0f,
                        null,
                        v.s_2.w(
                            composer,
                            -1124748651,
                            ResultCardContent(title, subtitle, navController, enabled, state, 0)
                        ),
                        composer,
                        12607872,
                        104
                    )
                }
            }
        }
    }
}
