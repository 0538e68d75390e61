package app.menu

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.attach.AudioOptions
import app.attach.PlaybackSettings
import com.p2p.boo.R

/**
 * The chat's three voice effects, in menu order. A voice message carries the effect's tag in
 * `[AUDIO_BASE64:<tag>]`; the receiver plays it with the effect's pitch and speed.
 */
enum class VoiceEffect(val tag: String, val playback: PlaybackSettings) {
    /**
     * Tags travel inside messages. Renaming one makes messages already sent with it play as
     * NORMAL.
     */
    NORMAL("normal", PlaybackSettings(1.0f, 1.0f)),
    DEEP("deep", PlaybackSettings(0.7f, 0.9f)),
    HIGH("high", PlaybackSettings(1.6f, 1.1f));

    companion object {
        /** The effect of [tag]; an unknown tag plays unchanged. */
        fun of(tag: String): VoiceEffect = entries.firstOrNull { it.tag == tag } ?: NORMAL
    }
}

/** The voice-effect menu of the chat's top bar: whether it is open. */
class MenuHost(val expanded: MutableState<Boolean>)

/** Item [index] of the menu: picks that effect for the next recordings and closes the menu. */
class MenuItemAction(
    private val host: MenuHost,
    private val options: MutableState<AudioOptions>,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // index follows the enum's declaration order, so reordering entries changes what each menu
        // item picks. An index past 2 throws.
        options.value = AudioOptions(VoiceEffect.entries[index].tag)
        host.expanded.value = false
    }
}

/** The three items' texts. */
object MenuItemTexts {
    /**
     * These must stay in enum order: first NORMAL, second DEEP, third HIGH.
     */
    val first: @Composable () -> Unit = { Text(stringResource(R.string.voice_normal)) }
    val second: @Composable () -> Unit = { Text(stringResource(R.string.voice_deep)) }
    val third: @Composable () -> Unit = { Text(stringResource(R.string.voice_high)) }
}
