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
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.p2p.boo.R
import components.HeaderBackdrop
import kotlinx.coroutines.CoroutineScope
import prefs.PreferenceKey
import store.SettingsStore

/**
 * Builds the settings screen body: header, two settings cards, the premium button, the options
 * button and the danger action with its confirm dialog.
 */
class SettingsScreenContent(
    val backgroundColor: Color,
    val navigator: AppNavigator,
    val renewButton: () -> Unit,
    val border: Brush,
    val backAction: () -> Unit,
    val loadingState: MutableState<Boolean>,
    val tint: Color,
    val context: Context,
    val secondaryTint: Color,
    val counterState: State<Boolean>,
    val scope: CoroutineScope,
    val navigationHost: SettingsStore,
    val repository: PreferenceKey,
    val biometricEnabled: State<Boolean>,
    val showDialog: MutableState<Boolean>,
    val showSheet: MutableState<Boolean>
) {
    @Composable
    fun invoke(paddingValues: PaddingValues) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor)
        ) {
            // A fixed 100 dp backdrop is drawn behind the top of the column and is not affected by
            // the padding values.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .background(backgroundColor)
                    .align(Alignment.TopCenter)
            ) {
                HeaderBackdrop(Modifier.fillMaxSize(), SettingsHeader.decoration)
            }
            // The padding values from the scaffold are applied before the horizontal inset, so the
            // content clears the system bars.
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
                // Both cards share the same border, shape and container colour, so they need to
                // change together.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(12.dp)),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = Color(0xFF1E132B))
                ) {
                    // The content lambdas receive this ColumnScope.
                    GeneralSettingsCard(loadingState, tint, context, navigator).invoke(this)
                }
                Spacer(Modifier.height(16.dp))
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(12.dp)),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = Color(0xFF1E132B))
                ) {
                    SecuritySettingsCard(
                        secondaryTint, counterState, scope, navigationHost, repository, biometricEnabled, context
                    ).invoke(this)
                }
                Spacer(Modifier.height(24.dp))
                // Collecting here recomposes the button whenever the premium status changes.
                val status by navigator.premiumStatus.collectAsState()
                // Premium counts only when the status is both approved and of type "premium"; an
                // approved status of any other type shows the activate label.
                val isPremium = status.approved && status.type == "premium"
                Button(
                    onClick = renewButton,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(58.dp)
                        .then(
                            if (isPremium) {
                                Modifier.border(
                                    2.dp,
                                    Brush.horizontalGradient(listOf(Color(0xFFFFD700), Color(0xFFFFA000))),
                                    RoundedCornerShape(29.dp)
                                )
                            } else {
                                Modifier
                            }
                        )
                        .background(border, RoundedCornerShape(29.dp)),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    // Kind 0 selects the status label variant.
                    PremiumButtonContent(isPremium, 0).invoke(this)
                }
                Spacer(Modifier.height(16.dp))
                Button(
                    onClick = { showDialog.value = true },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .background(border, RoundedCornerShape(25.dp)),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                    contentPadding = PaddingValues(0.dp),
                    content = SettingsLambdas.optionsButtonLabel
                )
                // The weight pushes the danger button to the bottom of the column.
                Spacer(Modifier.weight(1f))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Button(
                        onClick = { showSheet.value = true },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(50.dp),
                        shape = RoundedCornerShape(25.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFB71C1C)),
                        content = SettingsLambdas.dangerButtonLabel
                    )
                }
                // The dialog stays open while the flag is true; dismissing it resets the flag, and
                // so does the dismiss button, which gets the same state.
                if (showSheet.value) {
                    AlertDialog(
                        onDismissRequest = { showSheet.value = false },
                        confirmButton = {
                            WipeConfirmButton(context, showSheet, navigator, biometricEnabled)
                        },
                        dismissButton = {
                            WipeCancelButton(showSheet)
                        },
                        title = SettingsLambdas.dangerDialogTitle,
                        text = SettingsLambdas.dangerDialogText
                    )
                }
            }
        }
    }
}
