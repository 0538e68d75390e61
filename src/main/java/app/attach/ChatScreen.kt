package app.attach

import android.media.MediaRecorder
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.menu.MenuHost
import app.menu.MenuItemAction
import app.menu.MenuItemTexts
import app.menu.VoiceEffect
import chat.MessageItem
import com.p2p.boo.R
import java.io.File
import theme.AppBrushes

/**
 * The chat with [peerId]: top bar (back, the peer's alias and connection status, voice-effect
 * menu), the messages, and the input row (attach menu, text field, send / record / stop button).
 * A send the premium status does not allow shows the premium card, whose button runs
 * [onOpenPremium]. [viewModel] lives as long as the screen's back-stack entry: leaving the chat
 * clears it, which deletes the chat.
 */
@Composable
fun ChatScreen(
    peerId: String,
    onBack: () -> Unit,
    onOpenPremium: () -> Unit,
    viewModel: ChatViewModel,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Keyed on peerId, so openChat runs on first composition and again only when the peer changes,
    // not on recomposition.
    LaunchedEffect(peerId) { viewModel.openChat(peerId) }
    val messages by viewModel.messages.collectAsState()
    val connectionStatus by viewModel.connectionStatus.collectAsState()
    val contact by viewModel.contact.collectAsState()
    // Seeded with the current value so the first frame already has a status. It is passed on as
    // MutableState, so the actions read the latest value when clicked.
    val premiumStatus = remember { mutableStateOf(viewModel.premiumStatus.value) }
    // Keyed on viewModel, so collection restarts only for a different view model. It stops when
    // the screen leaves composition.
    LaunchedEffect(viewModel) { viewModel.premiumStatus.collect { premiumStatus.value = it } }

    // These use remember, not rememberSaveable, so typed text, menus and the card flag reset when
    // the activity is recreated.
    val showPremiumCard = remember { mutableStateOf(false) }
    val text = remember { mutableStateOf("") }
    val recording = remember { mutableStateOf(false) }
    val outputFile = remember { mutableStateOf<File?>(null) }
    // Held in state so whatever the toggle action stores here is still there on its next click.
    val recorder = remember { mutableStateOf<MediaRecorder?>(null) }
    // Recording uses the normal effect until a voice-effect menu item picks another.
    val audioOptions = remember { mutableStateOf(AudioOptions(VoiceEffect.NORMAL.tag)) }
    val effectMenu = remember { MenuHost(mutableStateOf(false)) }
    val attachMenu = remember { mutableStateOf(false) }

    // The result callback is empty, so nothing runs when the user answers the permission request.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
    // Both pickers use the same action class; only the last argument differs, 1 here and 0 for the
    // file picker.
    val imagePicker = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
        FileReadAction(context, viewModel, peerId, premiumStatus, showPremiumCard, 1)
    )
    val filePicker = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument(),
        FileReadAction(context, viewModel, peerId, premiumStatus, showPremiumCard, 0)
    )

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFF0F0817))
            // Vertical gradient from transparent to a faint purple over the whole screen
            .drawBehind {
                drawRect(
                    Brush.linearGradient(
                        listOf(Color.Transparent, Color(0xFF4A148C).copy(alpha = 0.1f)),
                        start = Offset(0f, 0f),
                        end = Offset(0f, Float.POSITIVE_INFINITY)
                    )
                )
            }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                // Faint line along the bottom edge
                .drawBehind {
                    drawLine(
                        Color.White.copy(alpha = 0.05f),
                        Offset(0f, size.height),
                        Offset(size.width, size.height),
                        1.dp.toPx()
                    )
                }
                .padding(horizontal = 8.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack, content = ContactActionContent.backButton)
            Column(Modifier.weight(1f)) {
                // Shows the raw peerId while the contact is not loaded, or when there is none.
                Text(
                    contact?.alias ?: peerId,
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // Green only for the exact text "Online"; any other status text is lavender.
                Text(
                    connectionStatus,
                    color = if (connectionStatus == "Online") Color(0xFF4CAF50) else Color(0xFFD1A3FF),
                    fontSize = 12.sp
                )
            }
            Box {
                IconButton(onClick = { effectMenu.expanded.value = true }, content = ContactActionContent.moreMenuIcon)
                DropdownMenu(
                    expanded = effectMenu.expanded.value,
                    onDismissRequest = { effectMenu.expanded.value = false }
                ) {
                    // Three fixed rows with indexes 0 to 2, all writing the same audioOptions and
                    // closing through effectMenu.
                    DropdownMenuItem(text = MenuItemTexts.first, onClick = MenuItemAction(effectMenu, audioOptions, 0))
                    DropdownMenuItem(text = MenuItemTexts.second, onClick = MenuItemAction(effectMenu, audioOptions, 1))
                    DropdownMenuItem(text = MenuItemTexts.third, onClick = MenuItemAction(effectMenu, audioOptions, 2))
                }
            }
        }
        // The list comes newest first (ContactListMerger); the newest is drawn at the bottom.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            reverseLayout = true
        ) {
            // With 4dp above and 4dp below each message, neighbours sit 8dp apart.
            items(messages.size) { index ->
                Spacer(Modifier.height(4.dp))
                MessageItem(messages[index])
                Spacer(Modifier.height(4.dp))
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box {
                IconButton(onClick = { attachMenu.value = true }, content = ContactActionContent.attachButton)
                DropdownMenu(expanded = attachMenu.value, onDismissRequest = { attachMenu.value = false }) {
                    // Each picker clears the menu flag before it opens.
                    @Suppress("UNCHECKED_CAST")
                    DropdownMenuItem(
                        text = ContactActionContent.attachmentImageRow,
                        onClick = PickerLaunchAction(imagePicker as ActivityResultLauncher<Any>, attachMenu, 1)
                    )
                    // Both launchers are cast to ActivityResultLauncher<Any> so one action class
                    // can launch either. The input it passes must still fit each launcher's
                    // contract.
                    @Suppress("UNCHECKED_CAST")
                    DropdownMenuItem(
                        text = ContactActionContent.attachmentFileRow,
                        onClick = PickerLaunchAction(filePicker as ActivityResultLauncher<Any>, attachMenu, 2)
                    )
                }
            }
            TextField(
                value = text.value,
                onValueChange = { text.value = it },
                modifier = Modifier.weight(1f),
                placeholder = ContactActionContent.chatInputPlaceholder,
                shape = RoundedCornerShape(24.dp),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color(0xFF1E132B),
                    unfocusedContainerColor = Color(0xFF1E132B),
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                )
            )
            // One button does all three jobs. Its icon comes from the same recording and text
            // state the action reads, so the two stay in step.
            IconButton(
                onClick = RecordToggleAction(
                    viewModel, peerId, context, permissionLauncher, premiumStatus, showPremiumCard,
                    text, recording, outputFile, recorder, audioOptions
                ),
                modifier = Modifier
                    .padding(start = 8.dp)
                    .background(AppBrushes.buttonBrush, CircleShape)
            ) {
                SendButtonIcon(recording, text)
            }
        }
    }

    // The dialog is outside the Column so it overlays the whole screen. It shows while the flag is
    // true.
    if (showPremiumCard.value) {
        Dialog(onDismissRequest = FlagSetterAction(showPremiumCard, 0)) {
            // True only when the status type is exactly "premium". It picks the renew title here
            // and the refresh icon in the card.
            val renew = premiumStatus.value.type == "premium"
            ResultCard(
                title = stringResource(if (renew) R.string.chat_premium_renew_title else R.string.chat_premium_title),
                subtitle = stringResource(R.string.chat_premium_text),
                onOpenPremium = onOpenPremium,
                renew = renew,
                visible = showPremiumCard
            )
        }
    }
}

/** The send button's icon: stop while recording, send when there is text, else the microphone. */
@Composable
fun SendButtonIcon(recording: MutableState<Boolean>, text: MutableState<String>) {
    // Deprecation is suppressed only for this one reference.
    val send = @Suppress("DEPRECATION") Icons.Filled.Send
    // Order matters: recording wins over text, so stop shows even when text is typed.
    // Whitespace-only text shows the microphone.
    val (icon, label) = when {
        recording.value -> ChatIcons.stop to R.string.stop
        text.value.isNotBlank() -> send to R.string.send
        else -> ChatIcons.mic to R.string.record_audio
    }
    Icon(icon, stringResource(label), Modifier.size(24.dp), tint = Color.White)
}
