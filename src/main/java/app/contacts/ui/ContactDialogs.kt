package app.contacts.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.p2p.boo.R
import com.p2p.messenger.domain.model.Contact

/** A dialog's closing button in the screen's accent colour. */
@Composable
private fun AccentTextButton(onClick: () -> Unit, label: Int, enabled: Boolean = true) {
    // When enabled is false, the button is greyed and ignores clicks.
    TextButton(
        onClick = onClick,
        enabled = enabled,
        colors = ButtonDefaults.textButtonColors(contentColor = primaryColor)
    ) {
        Text(stringResource(label))
    }
}

/** An outlined field in the accent colour, as the add and edit dialogs show them. */
@Composable
private fun AccentTextField(
    state: MutableState<String>,
    label: Int,
    trailingIcon: (@Composable () -> Unit)? = null
) {
    // Every keystroke is written to state untrimmed, and the field shows exactly what state holds.
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(stringResource(label)) },
        trailingIcon = trailingIcon,
        colors = OutlinedTextFieldDefaults.colors(
            cursorColor = primaryColor,
            focusedBorderColor = primaryColor,
            unfocusedBorderColor = primaryColor.copy(alpha = 0.5f),
            focusedLabelColor = primaryColor
        )
    )
}

/**
 * Alias and identity code (pre-filled with [initialIdentity] when the dialog opens; the scan
 * button fills it through the scanner). Saving needs both fields non-blank.
 */
@Composable
fun AddContactDialog(
    initialIdentity: String,
    onDismiss: () -> Unit,
    onConfirm: (identityCode: String, alias: String) -> Unit,
    onScan: () -> Unit
) {
    // Remembered without a key, so it is seeded once. A later initialIdentity does not replace the
    // text while the dialog stays composed.
    val identity = remember { mutableStateOf(initialIdentity) }
    val name = remember { mutableStateOf("") }
    // isNotBlank rejects whitespace-only input, but both values reach onConfirm as typed, without
    // trimming.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            AccentTextButton(
                onClick = { onConfirm(identity.value, name.value) },
                label = R.string.save_contact,
                enabled = identity.value.isNotBlank() && name.value.isNotBlank()
            )
        },
        dismissButton = { AccentTextButton(onClick = onDismiss, label = R.string.cancel) },
        title = { Text(stringResource(R.string.add_contact_title)) },
        text = {
            Column {
                // Alias comes first, then the identity code with the scan button as its trailing
                // icon.
                AccentTextField(name, R.string.contact_alias_label)
                Spacer(modifier = Modifier.height(8.dp))
                AccentTextField(identity, R.string.identity_code_label) {
                    IconButton(onClick = onScan) {
                        Icon(ContactIcons.QrCodeScanner, contentDescription = "Scan QR", tint = primaryColor)
                    }
                }
            }
        }
    )
}

/** Renames a contact; Save is enabled while the alias is not blank. */
@Composable
fun EditContactDialog(contact: Contact, onDismiss: () -> Unit, onSave: (String) -> Unit) {
    // Seeded once from the contact the dialog opened with.
    val alias = remember { mutableStateOf(contact.alias) }
    // Blank or whitespace-only aliases keep Save disabled. Otherwise the alias is passed to onSave
    // untrimmed.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            AccentTextButton(onClick = { onSave(alias.value) }, label = R.string.save, enabled = alias.value.isNotBlank())
        },
        dismissButton = { AccentTextButton(onClick = onDismiss, label = R.string.cancel) },
        title = { Text(stringResource(R.string.edit_contact)) },
        text = { AccentTextField(alias, R.string.contact_alias_label) }
    )
}

/** Asks before a contact is deleted. */
@Composable
fun DeleteContactDialog(contact: Contact, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // The confirm button keeps the default colours, unlike the accent Cancel button.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                // The same string serves as the title and the confirm label.
                Text(stringResource(R.string.delete_contact))
            }
        },
        dismissButton = { AccentTextButton(onClick = onDismiss, label = R.string.cancel) },
        title = { Text(stringResource(R.string.delete_contact)) },
        text = { Text(stringResource(R.string.delete_confirm_text, contact.alias)) }
    )
}

/** Shows a contact's identity code. */
@Composable
fun ContactInfoDialog(contact: Contact, onDismiss: () -> Unit) {
    // There is only one button, and the identity code is shown as plain text.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { AccentTextButton(onClick = onDismiss, label = R.string.close) },
        title = { Text(stringResource(R.string.contact_code_title, contact.alias)) },
        text = {
            Text(
                text = contact.identityCode,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    )
}

/** "My QR code": the QR of the own identity code, with a button that shares it as a PNG. */
@Composable
fun MyCodeDialog(myIdentity: String, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // The confirm slot is empty, so Close in the dismiss slot is the only button.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = { AccentTextButton(onClick = onDismiss, label = R.string.close) },
        title = { Text(stringResource(R.string.my_qr_code)) },
        text = {
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // Not remembered: the bitmap is made again on each composition; null hides the
                // image and the share button.
                val bitmap = QrCodeGenerator.toQrBitmap(myIdentity)
                // When no bitmap is made, neither the QR image nor the share button is shown.
                if (bitmap != null) {
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = stringResource(R.string.qr_scanner_identity_desc),
                        modifier = Modifier.size(200.dp)
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // The action gets the bitmap drawn here, so the shared image matches the one
                    // on screen.
                    OutlinedButton(
                        onClick = SaveBitmapAction(context, bitmap, myIdentity, 0),
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = primaryColor),
                        border = BorderStroke(1.dp, primaryColor)
                    ) {
                        Icon(Icons.Filled.Share, contentDescription = null, tint = primaryColor)
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(stringResource(R.string.share_qr))
                    }
                }
                // The instruction text shows even when no QR bitmap could be made.
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.qr_instruction),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    )
}
