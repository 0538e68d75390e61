/*
 * When playback ends, clears the flag, releases the player it was built with and clears the shared
 * reference, ready for the next play.
 */
package app.attach

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

class PlaybackCompletionListener(
    private val player: MediaPlayer,
    private val isPlayingState: MutableState<Boolean>,
    private val mediaPlayerState: MutableState<MediaPlayer?>
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        isPlayingState.value = false
        player.release()
        mediaPlayerState.value = null
    }
}
