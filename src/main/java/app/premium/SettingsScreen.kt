package app.premium

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.preferences.PreferenceKeys
import com.p2p.boo.R
import datastore.DataStores
import guide.GuideContent
import kotlinx.coroutines.flow.map
import settings.AUTO_LOCK_KEY
import theme.AppBrushes

/**
 * The settings screen: the manual dialog when open, and a Scaffold holding SettingsScreenContent.
 * The auto-lock and mandatory biometrics switches show the settings DataStore (false until set).
 * The emitted screen also handed each auto-lock value to a lock controller; MainActivity reads
 * AUTO_LOCK_KEY from the DataStore itself, so that callback has no part here.
 */
@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    onOpenPremium: () -> Unit,
    viewModel: AppNavigator = viewModel()
) {
    // These flags survive recomposition only: remember is used, not rememberSaveable, so a
    // configuration change resets them to false.
    val manualVisible = remember { mutableStateOf(false) }
    val wipeDialogVisible = remember { mutableStateOf(false) }
    val languageMenuExpanded = remember { mutableStateOf(false) }
    val background = Color(0xFF0F0817)
    val accent = Color(0xFF9D28F0)
    val secondaryText = Color(0xFFD1A3FF)
    val gradient = AppBrushes.buttonBrush
    val context = LocalContext.current
    val dataStore = DataStores.getSettingsStore(context)
    val autoLockKey = AUTO_LOCK_KEY
    // Keyed on the store so the mapped flow is built once. collectAsState starts at false, so the
    // switch shows off until the first read arrives.
    val autoLockEnabled = remember(dataStore) { dataStore.data.map { it[autoLockKey] ?: false } }.collectAsState(false)
    // A missing key reads as false, the same as auto-lock.
    val biometricsEnabled = remember(dataStore) { dataStore.data.map { it[PreferenceKeys.mandatoryBiometrics] ?: false } }.collectAsState(false)
    val scope = rememberCoroutineScope()
    // AlertDialog opens its own window, so it draws over the Scaffold even though it is called
    // first.
    if (manualVisible.value) {
        SettingsInfoDialog(accent) { manualVisible.value = false }
    }
    // SettingsScreenContent returns the body lambda, which is invoked here with the Scaffold's
    // padding.
    Scaffold(containerColor = background) { paddingValues ->
        SettingsScreenContent(
            background, viewModel, onOpenPremium, gradient, onBack, languageMenuExpanded, secondaryText, context,
            accent, autoLockEnabled, scope, dataStore, autoLockKey, biometricsEnabled, manualVisible, wipeDialogVisible
        ).invoke(paddingValues)
    }
}

/** The manual: the guide to how BOO works, with [accent] marking the settings it explains. */
@Composable
fun SettingsInfoDialog(accent: Color, onClose: () -> Unit) {
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = {
            TextButton(onClick = onClose) { Text(stringResource(R.string.manual_understand)) }
        },
        title = { Text(stringResource(R.string.manual_title), fontSize = 20.sp, fontWeight = FontWeight.Bold) },
        text = { GuideContent(accent) }
    )
}
