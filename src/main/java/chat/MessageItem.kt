package chat

import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.attach.ChatIcons
import app.attach.PlayAudioAction
import app.menu.VoiceEffect
import com.p2p.boo.R
import com.p2p.messenger.domain.model.Message
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One message of the chat: a bubble on the right for sent messages, on the left for received ones.
 * `[AUDIO_BASE64:<tag>]` shows a play/stop button, `[IMAGE_BASE64]` the image, `[FILE_BASE64:<name>]`
 * the file name; anything else is text.
 */
@Composable
fun MessageItem(message: Message) {
    // isSentByMe alone picks the side and colour; the sender and receiver codes are not consulted.
    val mine = message.isSentByMe
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = if (mine) Arrangement.End else Arrangement.Start
    ) {
        Column(
            modifier = Modifier
                .widthIn(max = 280.dp)
                .background(if (mine) Color(0xFF9D28F0) else Color(0xFF1E132B), RoundedCornerShape(16.dp))
                .padding(horizontal = 14.dp, vertical = 10.dp)
        ) {
            val content = message.content
            // Prefixes are tried in this order. Content that matches none of them, including a
            // malformed tag, shows as plain text.
            when {
                content.startsWith(AUDIO_PREFIX) -> VoiceContent(message)
                // Everything after the prefix is taken as Base64.
                content.startsWith(IMAGE_PREFIX) -> ImageContent(content.removePrefix(IMAGE_PREFIX))
                // Only the name up to the first ']' is shown, so a name that contains ']' is cut
                // there.
                content.startsWith(FILE_PREFIX) -> Text(
                    content.removePrefix(FILE_PREFIX).substringBefore("]"),
                    color = Color.White,
                    fontWeight = FontWeight.Medium
                )
                else -> Text(content, color = Color.White, fontSize = 15.sp)
            }
            // Formatted in the device's default time zone and locale, each time the item composes.
            // For example, 14:05 local time shows as "14:05".
            Text(
                SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(message.timestamp)),
                modifier = Modifier.align(Alignment.End),
                color = Color.White.copy(alpha = 0.5f),
                fontSize = 11.sp
            )
        }
    }
}

/** A voice message: plays with its effect's pitch and speed; a second press stops it. */
@Composable
private fun VoiceContent(message: Message) {
    val context = LocalContext.current
    val isPlaying = remember { mutableStateOf(false) }
    val player = remember { mutableStateOf<MediaPlayer?>(null) }
    // Both parts split at the first ']'. For "[AUDIO_BASE64:x]abc", the tag is "x" and the audio
    // is "abc".
    val tag = message.content.removePrefix(AUDIO_PREFIX).substringBefore("]")
    val audio = message.content.substringAfter("]")
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButton(
            onClick = PlayAudioAction(audio, context, message, isPlaying, player, VoiceEffect.of(tag).playback)
        ) {
            Icon(
                if (isPlaying.value) ChatIcons.stop else Icons.Filled.PlayArrow,
                stringResource(if (isPlaying.value) R.string.stop else R.string.chat_play),
                tint = Color.White
            )
        }
        Text(stringResource(R.string.chat_voice_message), color = Color.White)
    }
}

@Composable
private fun ImageContent(base64: String) {
    // Keyed on the Base64 text, so decoding runs once per image rather than on every
    // recomposition. Bad Base64 gives null here, and BitmapFactory also returns null for bytes it
    // cannot decode.
    val bitmap = remember(base64) {
        runCatching { Base64.decode(base64, Base64.DEFAULT) }.getOrNull()
            ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    }
    if (bitmap != null) {
        Image(
            bitmap.asImageBitmap(),
            contentDescription = stringResource(R.string.chat_image),
            modifier = Modifier
                .widthIn(max = 240.dp)
                .clip(RoundedCornerShape(12.dp))
        )
    } else {
        // Undecodable data falls back to the label alone.
        Text(stringResource(R.string.chat_image), color = Color.White)
    }
}

/**
 * The audio and file prefixes end before a tag that a ']' closes; the image prefix is complete as
 * it stands.
 */
private const val AUDIO_PREFIX = "[AUDIO_BASE64:"
private const val IMAGE_PREFIX = "[IMAGE_BASE64]"
private const val FILE_PREFIX = "[FILE_BASE64:"
