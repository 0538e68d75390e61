/*
 * Works as one action whose effect is chosen by checking shared Compose state in a fixed order:
 * access approval, then typed text, then microphone permission, then whether a recording is
 * running. A recording spans two calls. The first creates and starts a MediaRecorder writing an
 * .m4a file in the cache directory and stores it in recorder, outputFile and recording. The second
 * reads those values back to stop, release and send. Exceptions are printed, and any recorder
 * involved is released.
 */
package app.attach

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.Build
import android.util.Base64

import app.premium2.Status as AccessStatus

import com.p2p.boo.R

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState

import java.io.File

/**
 * Sends the typed text, or, when the input is blank, starts a voice recording
 * or stops it and sends the recorded clip.
 */
class RecordToggleAction(
    private val sender: ChatViewModel,
    private val conversationId: String,
    private val context: Context,
    private val permissionLauncher: ActivityResultLauncher<String>,
    private val settings: MutableState<AccessStatus>,
    private val busy: MutableState<Boolean>,
    private val inputText: MutableState<String>,
    private val recording: MutableState<Boolean>,
    private val outputFile: MutableState<File?>,
    private val recorder: MutableState<MediaRecorder?>,
    private val audioSettings: MutableState<AudioOptions>,
) : Function0<Unit> {
    override fun invoke(): Unit {
        // An unapproved status blocks every other branch, including stopping a recording that is
        // already running.
        if (!(settings.value as AccessStatus).approved) {
            setToggle(busy, true)
        } else if (!inputText.value.isBlank()) {
            sender.sendMessage(conversationId, inputText.value)
            inputText.value = ""
        } else if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // This only requests the permission; recording does not start in this call, so the
            // action must run again after it is granted.
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        } else if (!readFlag(recording)) {
            var newRecorder: MediaRecorder? = null
            try {
                outputFile.value = File(
                    context.cacheDir,
                    "audio_${System.currentTimeMillis()}.m4a",
                )
                // The Context constructor exists from API 31 (S), and older versions use the
                // no-argument constructor.
                newRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    MediaRecorder(context)
                } else {
                    MediaRecorder()
                }
                // MediaRecorder needs this order: source, output format, encoder, output file,
                // then prepare and start.
                newRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
                newRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                newRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                newRecorder.setOutputFile(outputFile.value!!.absolutePath)
                newRecorder.prepare()
                newRecorder.start()
                // The recorder and flag are stored only after start succeeds. A failure above
                // leaves recording false and releases the recorder it created.
                recorder.value = newRecorder
                recording.value = true
            } catch (ex: Exception) {
                newRecorder?.release()
                ex.printStackTrace()
            }
        } else try {
            // State is reset before the file is read, so a failure while reading or sending still
            // leaves recording false and recorder null.
            recorder.value?.stop()
            recorder.value?.release()
            recorder.value = null
            recording.value = false
            val file = outputFile.value
            if (file != null) {
                val bytes = file.readBytes()
                // This uses the same 15,728,640-byte limit as picked files; a longer clip sends
                // the audio_too_large text instead.
                if (bytes.size > 15 * 1024 * 1024) {
                    sender.sendMessage(conversationId, context.getString(R.string.audio_too_large))
                } else {
                    val b64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
                    sender.sendMessage(
                        conversationId,
                        "[AUDIO_BASE64:" + audioSettings.value.tag + "]" + b64,
                    )
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Reset here so the next call starts a new recording instead of trying to stop one
            // again.
            recording.value = false
            recorder.value?.release()
            recorder.value = null
        }
    }
}
