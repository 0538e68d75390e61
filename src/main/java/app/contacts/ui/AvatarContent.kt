/*
 * Draws one of two bodies for a two-argument composable slot, picked by variant, with the composer
 * as the first argument and an int flag word as the second. Both branches skip the whole group
 * when the flags masked with 0xb equal 2 and the composer reports that it can skip. The image
 * branch wraps each of its two cases in its own group, so each case keeps separate slots.
 */
package app.contacts.ui

import androidx.compose.material3.q1_2
import androidx.compose.material3.q4_2
import core.UnitResult
import fonts.TextWeight
import functions.Callback2
import graphics.Colors
import kotlin.jvm.internal.Lambda
import layout.ModifierUtils
import runtime.GroupComposer
import screens.ScreenComposables
import shapes.Shapes
import ui.EmptyModifier

/**
 * Variant 0 shows the profile image (or a placeholder icon when there is no URL);
 * any other variant shows the text as a title.
 */
class AvatarContent(@JvmField val text: String?, @JvmField val variant: Int) : Lambda<Any?>(2), Callback2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = o as GroupComposer
                // Flags 2 or 6 both mask to 2 and allow a skip, while 3 masks to 3 and always
                // redraws.
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipGroup()
                } else {
                    val base = EmptyModifier.INSTANCE
                    val imageUrl = this.text
                    if (imageUrl != null) {
                        // The two branches use distinct group keys, so a switch between non-null
                        // and null text replaces the content instead of reusing the other branch's
                        // slots.
                        composer.startGroup(355039771)
                        ScreenComposables.profileImage(imageUrl, "Profile Image",
                            ModifierUtils.clip(androidx.compose.foundation.layout.c_2.c(base), Shapes.CIRCLE),
                            composer, 1572912)
                        composer.endGroup(false)
                    } else {
                        composer.startGroup(355040152)
                        val icon = ScreenComposables.profileIcon()
                        val tint = Colors.FOREGROUND
                        // With no text, the profileIcon result is passed with the literal
                        // "Profile" and Colors.FOREGROUND as the tint.
                        q1_2.a(icon, "Profile", androidx.compose.foundation.layout.a_2.j(base, 8f), tint, composer, 3504, 0)
                        composer.endGroup(false)
                    }
                }
                return UnitResult.INSTANCE
            }
            else -> {
                val composer = o as GroupComposer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipGroup()
                } else {
                    val weight = TextWeight.HEADING
                    val fontSize = ScreenComposables.textSize(18)
                    val modifier = androidx.compose.foundation.layout.a_2.l(EmptyModifier.INSTANCE, 0.0f, 8f, 1)
                    q4_2.b(this.text, modifier, 0L, fontSize, weight, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer,
                        199728, 0, 131028)
                }
                return UnitResult.INSTANCE
            }
        }
    }
}
