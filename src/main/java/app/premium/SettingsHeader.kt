package app.premium

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * Drawn on the bottom edge itself, so half the 1 dp stroke falls below the backdrop's bounds.
 */
object SettingsHeader {
    /** The header backdrop's decoration: a 1 dp line at white 5 % along the bottom edge. */
    val decoration: DrawScope.() -> Unit = {
        drawLine(
            color = Color.White.copy(alpha = 0.05f),
            start = Offset(0f, size.height),
            end = Offset(size.width, size.height),
            strokeWidth = 1.dp.toPx()
        )
    }
}
