package app.attach

/** The voice effect chosen for recording; its [tag] goes into `[AUDIO_BASE64:<tag>]`. */
data class AudioOptions(val tag: String)
