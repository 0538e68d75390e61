package theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Shared brushes, so every screen draws the identical gradient.
 */
object AppBrushes {
    /** The app's purple accent gradient: call-to-action buttons, the send button, the premium card. */
    val buttonBrush: Brush = Brush.horizontalGradient(listOf(Color(0xFF8E24AA), Color(0xFFD500F9)))
}
