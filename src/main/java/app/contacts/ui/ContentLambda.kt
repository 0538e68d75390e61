/*
 * Wraps a stored variant number, color and onClick callback in a two-argument function object, and
 * on each invoke routes them to one of two drawing paths. Variants 0 to 3 build colors from the
 * stored color with e0.c and pass them, onClick and one of four ComposableContents entries to
 * b1_2.i. Every other variant passes color and onClick to ActionButtons.actionButton instead.
 */
package app.contacts.ui

import androidx.compose.material3.b1_2
import androidx.compose.material3.d0_2
import androidx.compose.material3.e0
import components.ActionButtons
import h0.x_2
import h0.y_2
import kotlin.jvm.internal.Lambda

/**
 * The arity 2 given to super matches the two parameters of invoke.
 */
class ContentLambda : Lambda<Unit>, Function2<Any?, Any?, Unit> {
    @JvmField
    val variant: Int

    @JvmField
    val color: Long

    @JvmField
    val onClick: () -> Unit

    // The int argument is ignored; this constructor always builds variant 4.
    constructor(color: Long, onClick: () -> Unit, i: Int) : super(2) {
        this.variant = 4
        this.color = color
        this.onClick = onClick
    }

    /**
     * No range check is made, so an unexpected variant quietly reaches the else branch.
     */
    constructor(onClick: () -> Unit, color: Long, variant: Int) : super(2) {
        this.variant = variant
        this.onClick = onClick
        this.color = color
    }

    override fun invoke(composerArg: Any?, changedArg: Any?) {
        val variant = this.variant
        val color = this.color
        when (variant) {
            0 -> {
                val composer = composerArg as x_2
                // Example: changedArg 6 gives 6 and 0xb = 2, so Z is called if G returns true.
                // changedArg 3 gives 3, so the content is built whatever G returns.
                if (((changedArg as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    // Variants 0 to 3 differ only in the ComposableContents entry; 13, 805306368
                    // and 494 repeat in each.
                    val colors: d0_2 = e0.c(color, composer, 13)
                    b1_2.i(onClick, null, false, null, colors, null, null, ComposableContents.firstVariantContent, composer, 805306368, 494)
                }
            }
            1 -> {
                val composer = composerArg as x_2
                if (((changedArg as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    val colors: d0_2 = e0.c(color, composer, 13)
                    b1_2.i(onClick, null, false, null, colors, null, null, ComposableContents.secondVariantContent, composer, 805306368, 494)
                }
            }
            2 -> {
                val composer = composerArg as x_2
                if (((changedArg as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    val colors: d0_2 = e0.c(color, composer, 13)
                    b1_2.i(onClick, null, false, null, colors, null, null, ComposableContents.thirdVariantContent, composer, 805306368, 494)
                }
            }
            3 -> {
                val composer = composerArg as x_2
                if (((changedArg as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    val colors: d0_2 = e0.c(color, composer, 13)
                    b1_2.i(onClick, null, false, null, colors, null, null, ComposableContents.fourthVariantContent, composer, 805306368, 494)
                }
            }
            else -> {
                val composer = composerArg as x_2
                // This branch ignores changedArg and takes its flags from y_2.O(55).
                val changed = y_2.O(55)
                ActionButtons.actionButton(color, onClick, composer, changed)
            }
        }
    }
}
