package app.attach

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import com.p2p.boo.R

/** The chat screen's fixed pieces of content (the composable singletons of the chat screen). */
object ContactActionContent {
    /**
     * Every member is a val in an object, so each caller gets the same lambda instance on every
     * recomposition.
     */
    val backButton: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.chat_back), tint = Color.White)
    }
    /**
     * The description reuses the voice-effect label because this icon opens the voice-effect menu
     * in ChatScreen.
     */
    val moreMenuIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.MoreVert, stringResource(R.string.chat_voice_effect), tint = Color.White)
    }
    val chatInputPlaceholder: @Composable () -> Unit = {
        Text(stringResource(R.string.chat_input_placeholder), color = Color.White.copy(alpha = 0.5f))
    }
    val attachButton: @Composable () -> Unit = {
        Icon(Icons.Filled.Add, stringResource(R.string.chat_attach), tint = Color.White)
    }
    /**
     * The attach menu rows are text only, with no leading icon.
     */
    val attachmentImageRow: @Composable () -> Unit = { Text(stringResource(R.string.chat_attach_image)) }
    val attachmentFileRow: @Composable () -> Unit = { Text(stringResource(R.string.chat_attach_file)) }
}

object AttachComposables {
    /** The premium card's second button: closes the card. */
    val dismissButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.chat_not_now), color = Color.White.copy(alpha = 0.6f))
    }
}

/** Icons the chat draws that material-icons-core lacks (paths as in Material's Filled set). */
object ChatIcons {
    /**
     * Built on first read by lazy, then the same ImageVector is returned on every later read.
     */
    val mic: ImageVector by lazy {
        // Coordinates are in materialIcon's 24x24 viewport.
        materialIcon("Filled.Mic") {
            materialPath {
                moveTo(12.0f, 14.0f)
                curveToRelative(1.66f, 0.0f, 2.99f, -1.34f, 2.99f, -3.0f)
                lineTo(15.0f, 5.0f)
                curveToRelative(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f)
                reflectiveCurveTo(9.0f, 3.34f, 9.0f, 5.0f)
                verticalLineToRelative(6.0f)
                curveToRelative(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f)
                close()
                moveTo(17.3f, 11.0f)
                curveToRelative(0.0f, 3.0f, -2.54f, 5.1f, -5.3f, 5.1f)
                reflectiveCurveTo(6.7f, 14.0f, 6.7f, 11.0f)
                lineTo(5.0f, 11.0f)
                curveToRelative(0.0f, 3.41f, 2.72f, 6.23f, 6.0f, 6.72f)
                lineTo(11.0f, 21.0f)
                horizontalLineToRelative(2.0f)
                verticalLineToRelative(-3.28f)
                curveToRelative(3.28f, -0.48f, 6.0f, -3.3f, 6.0f, -6.72f)
                horizontalLineToRelative(-1.7f)
                close()
            }
        }
    }
    /**
     * A 12x12 square from 6 to 18 on both axes, centred in the 24x24 viewport.
     */
    val stop: ImageVector by lazy {
        materialIcon("Filled.Stop") {
            materialPath {
                moveTo(6.0f, 6.0f)
                horizontalLineToRelative(12.0f)
                verticalLineToRelative(12.0f)
                horizontalLineTo(6.0f)
                close()
            }
        }
    }
}
