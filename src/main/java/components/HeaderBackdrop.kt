package components

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope

/** The drawn backdrop behind a screen header: [decoration] paints it over the whole [modifier] area. */
@Composable
fun HeaderBackdrop(modifier: Modifier, decoration: DrawScope.() -> Unit) {
    Canvas(modifier = modifier, onDraw = decoration)
}
