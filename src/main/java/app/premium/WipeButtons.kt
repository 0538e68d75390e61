package app.premium

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.p2p.boo.R
import datastore.DataStores
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.contextActivity

/**
 * The wipe dialog's confirm button. It closes the dialog; with mandatory biometrics on, the wipe
 * runs only after a successful biometric prompt (none is shown without a hosting FragmentActivity),
 * otherwise at once.
 */
@Composable
fun WipeConfirmButton(
    context: Context,
    wipeDialogVisible: MutableState<Boolean>,
    navigator: AppNavigator,
    biometricEnabled: State<Boolean>
) {
    // The dialog closes before any prompt, so a cancelled or failed prompt leaves it closed and
    // nothing wiped.
    TextButton(onClick = {
        wipeDialogVisible.value = false
        val action = { panicWipe(navigator, context) }
        if (biometricEnabled.value) {
            val activity = contextActivity(context)
            if (activity != null) {
                val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(context), AuthResultCallback(action, 0))
                // BiometricPrompt requires negative button text unless device credentials are
                // allowed; without it, build() throws.
                val promptInfo = BiometricPrompt.PromptInfo.Builder()
                    .setTitle(context.getString(R.string.wipe_auth_title))
                    .setSubtitle(context.getString(R.string.wipe_auth_subtitle))
                    .setNegativeButtonText(context.getString(R.string.cancel))
                    .build()
                prompt.authenticate(promptInfo)
            }
        } else {
            action()
        }
    }) {
        Text(stringResource(R.string.destroy_confirm), color = Color(0xFFB71C1C), fontWeight = FontWeight.Bold)
    }
}

/** The wipe dialog's dismiss button: closes the dialog. */
@Composable
fun WipeCancelButton(wipeDialogVisible: MutableState<Boolean>) {
    TextButton(onClick = { wipeDialogVisible.value = false }) {
        Text(stringResource(R.string.cancel))
    }
}

/**
 * The panic wipe, as the manual describes it: every table of the database (contacts and
 * messages), the settings and the identity's secret key.
 */
private fun panicWipe(navigator: AppNavigator, context: Context) {
    // Runs on IO in the navigator's scope, so leaving the screen does not cancel it.
    navigator.viewModelScope.launch(Dispatchers.IO) {
        // Database first, then settings, then the key. commit() writes the key file synchronously
        // before the coroutine ends.
        navigator.database.clearAllTables()
        clearPreferences(DataStores.getSettingsStore(context))
        navigator.keyManager.preferences().edit().clear().commit()
    }
}
