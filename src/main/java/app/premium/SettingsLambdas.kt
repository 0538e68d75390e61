package app.premium

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.p2p.boo.R

/** The fixed slots of the settings screen: back icon, button labels and the wipe dialog's texts. */
object SettingsLambdas {
    /**
     * Held as vals so every composition passes the same lambda instances. The texts still resolve
     * through stringResource each time a slot composes.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back), tint = Color.White)
    }

    val manualButtonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.view_manual), color = Color.White, fontWeight = FontWeight.Bold)
    }

    val dangerButtonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.panic_btn), color = Color.White, fontWeight = FontWeight.Bold)
    }

    /**
     * The same dark red as the wipe confirm button, which ties the warning title to the
     * destructive action.
     */
    val dangerDialogTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.panic_warning_title), color = Color(0xFFB71C1C), fontWeight = FontWeight.Bold)
    }

    val dangerDialogText: @Composable () -> Unit = {
        Text(stringResource(R.string.panic_warning_text))
    }
}
