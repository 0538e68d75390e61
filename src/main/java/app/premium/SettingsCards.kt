package app.premium

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.p2p.boo.R
import kotlinx.coroutines.CoroutineScope

/** What the language menu changes: the settings view model's setLanguage. */
typealias LanguageController = AppNavigator

/** The first settings card: the language row and its menu. */
class GeneralSettingsCard(
    val expanded: MutableState<Boolean>,
    val labelColor: Color,
    val context: Context,
    val languageController: LanguageController
) {
    @Composable
    fun invoke(scope: ColumnScope) {
        // LanguageCard is a ColumnScope extension, so it needs the column's scope as its receiver.
        scope.LanguageCard(expanded, labelColor, context, languageController)
    }
}

/** The second settings card: the auto-lock and mandatory biometrics switches. */
class SecuritySettingsCard(
    val accentColor: Color,
    val autoLockEnabled: State<Boolean>,
    val scope: CoroutineScope,
    val dataStore: DataStore<Preferences>,
    val autoLockKey: Preferences.Key<Boolean>,
    val biometricsEnabled: State<Boolean>,
    val context: Context
) {
    @Composable
    fun invoke(columnScope: ColumnScope) {
        columnScope.AutoLockCard(accentColor, autoLockEnabled, scope, dataStore, autoLockKey, biometricsEnabled, context)
    }
}

/** The language menu's entries: English, Portuguese, Spanish; each sets the language and closes the menu. */
@Composable
fun LanguageMenuItems(controller: LanguageController, expanded: MutableState<Boolean>) {
    // Each item passes its own index to LanguageSelectAction: 0 English, 1 Portuguese, 2 Spanish.
    // Reordering items must keep each index with its text.
    DropdownMenuItem(
        text = { Text(stringResource(R.string.lang_en), color = Color.White) },
        onClick = LanguageSelectAction(controller, expanded, 0)
    )
    DropdownMenuItem(
        text = { Text(stringResource(R.string.lang_pt), color = Color.White) },
        onClick = LanguageSelectAction(controller, expanded, 1)
    )
    DropdownMenuItem(
        text = { Text(stringResource(R.string.lang_es), color = Color.White) },
        onClick = LanguageSelectAction(controller, expanded, 2)
    )
}

/** The mandatory biometrics switch: stores the choice under PreferenceKeys.mandatoryBiometrics. */
@Suppress("UNUSED_PARAMETER")
fun onMandatoryBiometricsChanged(context: Context, scope: CoroutineScope, dataStore: DataStore<Preferences>, enabled: Boolean) {
    // The onboarding screen reads this value when an identity becomes ready and, if it is set,
    // shows a biometric prompt first.
    if (enabled) enableMandatoryBiometrics(scope, dataStore) else disableMandatoryBiometrics(scope, dataStore)
}
