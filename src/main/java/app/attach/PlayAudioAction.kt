/*
 * Toggles playback of a message's base64 audio and is used as a click handler. If audio is
 * playing, it stops and releases the shared player. Otherwise it decodes the audio into a cache
 * file for that message and builds a MediaPlayer with the configured pitch and speed. It then
 * hands completion to PlaybackCompletionListener, which clears the same two states this action
 * sets.
 */
package app.attach

import android.content.Context
import android.media.MediaPlayer
import android.util.Base64
import androidx.compose.runtime.MutableState
import com.p2p.messenger.domain.model.Message
import java.io.File
import java.io.FileOutputStream

class PlayAudioAction(
    private val audioBase64: String,
    private val context: Context,
    private val message: Message,
    private val isPlayingState: MutableState<Boolean>,
    private val mediaPlayerState: MutableState<MediaPlayer?>,
    private val playbackSettings: PlaybackSettings
) : () -> Unit {

    override fun invoke() {
        if (isPlayingState.value) {
            try {
                mediaPlayerState.value?.stop()
                mediaPlayerState.value?.release()
                mediaPlayerState.value = null
                isPlayingState.value = false
            } catch (e: Exception) {
                isPlayingState.value = false
            }
        } else {
            var created: MediaPlayer? = null
            try {
                val audioData = Base64.decode(audioBase64, Base64.DEFAULT)
                // The decoded audio is cached per message and reused on later plays
                val tempAudioFile = File(context.cacheDir, "temp_audio_${message.id}.wav")
                // When the file already exists, the decoded bytes are not written again, although
                // the decode above still runs.
                if (!tempAudioFile.exists()) {
                    FileOutputStream(tempAudioFile).use { fos ->
                        fos.write(audioData)
                    }
                }
                val mediaPlayer = MediaPlayer().also { created = it }.apply {
                    setDataSource(tempAudioFile.absolutePath)
                    prepare()
                    // There is no start() call. With a nonzero speed, setting playback params on a
                    // prepared player begins playback.
                    playbackParams = playbackParams
                        .setPitch(playbackSettings.pitch)
                        .setSpeed(playbackSettings.speed)
                    setOnCompletionListener(PlaybackCompletionListener(this, isPlayingState, mediaPlayerState))
                }
                // State is published only after setup succeeds; a failure releases the player it
                // created and leaves the previous null player and a false flag.
                mediaPlayerState.value = mediaPlayer
                isPlayingState.value = true
            } catch (e: Exception) {
                // created holds the player from construction on, so a failure in setDataSource,
                // prepare or the params call still releases it.
                created?.release()
                e.printStackTrace()
                isPlayingState.value = false
            }
        }
    }
}
