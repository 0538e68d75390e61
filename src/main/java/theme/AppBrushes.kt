package theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object AppBrushes {
    /** The purple gradient of the app's call-to-action buttons (the settings screen's button gradient). */
    val buttonBrush: Brush = Brush.horizontalGradient(listOf(Color(0xFF8E24AA), Color(0xFFD500F9)))
}
