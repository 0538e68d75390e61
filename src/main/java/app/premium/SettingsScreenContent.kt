/*
 * Composes the settings screen from the holder's colours, states and callbacks. A fixed-height
 * header backdrop is drawn behind a column that applies the incoming padding. The column stacks
 * the cards, a premium button styled from the navigator's live premium status, a manual button,
 * and a danger button held at the bottom by a weighted spacer. The manual and danger buttons only
 * flip the MutableState flags they were given. The wipe flag then shows a confirm dialog, whose
 * buttons get that same flag to close it.
 */
package app.premium

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.p2p.boo.R
import components.HeaderBackdrop
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the settings screen body: header, two settings cards, the premium button, the manual
 * button and the danger action with its confirm dialog.
 */
class SettingsScreenContent(
    val backgroundColor: Color,
    val navigator: AppNavigator,
    val onOpenPremium: () -> Unit,
    val gradient: Brush,
    val backAction: () -> Unit,
    val languageMenuExpanded: MutableState<Boolean>,
    val secondaryText: Color,
    val context: Context,
    val accent: Color,
    val autoLockEnabled: State<Boolean>,
    val scope: CoroutineScope,
    val dataStore: DataStore<Preferences>,
    val autoLockKey: Preferences.Key<Boolean>,
    val biometricEnabled: State<Boolean>,
    val manualVisible: MutableState<Boolean>,
    val wipeDialogVisible: MutableState<Boolean>
) {
    /**
     * paddingValues is applied only to the column, so the header backdrop still draws beneath the
     * top inset.
     */
    @Composable
    fun invoke(paddingValues: PaddingValues) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor)
        ) {
            // The header box is aligned to the top and composed first, so the column that follows
            // paints over it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .background(backgroundColor)
                    .align(Alignment.TopCenter)
            ) {
                HeaderBackdrop(Modifier.fillMaxSize(), SettingsHeader.decoration)
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(horizontal = 24.dp)
            ) {
                Spacer(Modifier.height(32.dp))
                Row(modifier = Modifier.fillMaxWidth()) {
                    IconButton(onClick = backAction, content = SettingsLambdas.backIcon)
                    Text(
                        text = stringResource(R.string.settings_title),
                        modifier = Modifier.padding(start = 8.dp),
                        color = Color.White,
                        style = MaterialTheme.typography.headlineSmall
                    )
                }
                Spacer(Modifier.height(24.dp))
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(12.dp)),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = Color(0xFF1E132B))
                ) {
                    // Card content runs in ColumnScope, passed on as this, while the menu's
                    // expanded state stays hoisted in languageMenuExpanded.
                    GeneralSettingsCard(languageMenuExpanded, secondaryText, context, navigator).invoke(this)
                }
                Spacer(Modifier.height(16.dp))
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(12.dp)),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = Color(0xFF1E132B))
                ) {
                    // Here autoLockEnabled and biometricEnabled are only read as State; just the
                    // security card gets the DataStore, key and scope.
                    SecuritySettingsCard(
                        accent, autoLockEnabled, scope, dataStore, autoLockKey, biometricEnabled, context
                    ).invoke(this)
                }
                Spacer(Modifier.height(24.dp))
                // collectAsState subscribes to the navigator's status, so the button recomposes
                // each time the premium status changes.
                val status by navigator.premiumStatus.collectAsState()
                // Both parts are required: an approved status of another type, or an unapproved
                // status of type premium, gives false.
                val isPremium = status.approved && status.type == "premium"
                Button(
                    onClick = onOpenPremium,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(58.dp)
                        .then(
                            if (isPremium) {
                                // The gold border comes before the background, and both use a
                                // 29.dp radius, half the 58.dp height, which gives a pill shape.
                                Modifier.border(
                                    2.dp,
                                    Brush.horizontalGradient(listOf(Color(0xFFFFD700), Color(0xFFFFA000))),
                                    RoundedCornerShape(29.dp)
                                )
                            } else {
                                // A bare Modifier leaves the chain unchanged when not premium.
                                Modifier
                            }
                        )
                        .background(gradient, RoundedCornerShape(29.dp)),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    // Kind 0 selects the status label, which turns gold when premium.
                    PremiumButtonContent(isPremium, 0).invoke(this)
                }
                Spacer(Modifier.height(16.dp))
                // The button shows no manual itself; it only sets manualVisible for whatever
                // observes that state.
                Button(
                    onClick = { manualVisible.value = true },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .background(gradient, RoundedCornerShape(25.dp)),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                    contentPadding = PaddingValues(0.dp),
                    content = SettingsLambdas.manualButtonLabel
                )
                // The weighted spacer takes all remaining height and pushes the danger button to
                // the bottom; weight comes from ColumnScope.
                Spacer(Modifier.weight(1f))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Pressing the danger button only opens the confirm dialog; nothing else
                    // happens at this step.
                    Button(
                        onClick = { wipeDialogVisible.value = true },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(50.dp),
                        shape = RoundedCornerShape(25.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFB71C1C)),
                        content = SettingsLambdas.dangerButtonLabel
                    )
                }
                // The dialog is composed only while wipeDialogVisible is true, and
                // onDismissRequest clears the flag. The confirm button gets a context, that
                // MutableState flag, the navigator and a State of Boolean, the same four kinds of
                // values that kind 0 of AuthLauncherAction casts.
                if (wipeDialogVisible.value) {
                    AlertDialog(
                        onDismissRequest = { wipeDialogVisible.value = false },
                        confirmButton = {
                            WipeConfirmButton(context, wipeDialogVisible, navigator, biometricEnabled)
                        },
                        dismissButton = {
                            WipeCancelButton(wipeDialogVisible)
                        },
                        title = SettingsLambdas.dangerDialogTitle,
                        text = SettingsLambdas.dangerDialogText
                    )
                }
            }
        }
    }
}
