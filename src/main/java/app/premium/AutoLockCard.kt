/*
 * Draws two labelled toggle rows, auto-lock and mandatory biometrics, stacked in a padded column
 * and split by a faint divider. Neither switch keeps its own state. Each shows the matching State
 * passed in, so a tap moves the switch only after the caller's state changes. The auto-lock tap
 * starts a write of autoLockKey to the DataStore through PreferenceLauncher on the given scope.
 * The biometrics tap passes the new value, with the context, scope and store, to
 * onMandatoryBiometricsChanged.
 */
package app.premium

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.p2p.boo.R
import kotlinx.coroutines.CoroutineScope

@Composable
fun ColumnScope.AutoLockCard(
    accentColor   : Color,
    autoLockEnabled: State<Boolean>,
    scope         : CoroutineScope,
    dataStore     : DataStore<Preferences>,
    autoLockKey   : Preferences.Key<Boolean>,
    biometricsEnabled : State<Boolean>,
    ctx           : Context
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(R.string.auto_lock),
                color = Color.White,
                fontWeight = FontWeight.Medium
            )
            // The checked value comes only from autoLockEnabled. Tapping starts an asynchronous
            // DataStore write and returns at once, so the switch keeps its old position until the
            // caller's State gets the stored value.
            Switch(
                checked = autoLockEnabled.value,
                onCheckedChange = { checked ->
                    PreferenceLauncher(dataStore, autoLockKey, checked).launch(scope)
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = accentColor,
                    uncheckedThumbColor = Color.Gray,
                    uncheckedTrackColor = Color(0xFF2D1B36)
                )
            )
        }
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 8.dp),
            color = Color.White.copy(alpha = 0.1f)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(text = stringResource(R.string.mandatory_biometrics),
                color = Color.White,
                fontWeight = FontWeight.Medium)
            // This switch also reads only biometricsEnabled and never updates it itself. The
            // requested value goes to onMandatoryBiometricsChanged, and the switch moves only when
            // the caller's state changes.
            Switch(
                checked = biometricsEnabled.value,
                onCheckedChange = { checked ->
                    onMandatoryBiometricsChanged(ctx, scope, dataStore, checked)
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = accentColor,
                    uncheckedThumbColor = Color.Gray,
                    uncheckedTrackColor = Color(0xFF2D1B36)
                )
            )
        }
    }
}
