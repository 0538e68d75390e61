/*
 * Pairs a Compose ImageVector with an Int kept in configFlags.
 */
package app.vector2

import androidx.compose.ui.graphics.vector.ImageVector

data class ImageVectorEntry(
    val imageVector: ImageVector,
    val configFlags: Int
)
