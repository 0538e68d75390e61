package app.attach

/** Pitch and speed a voice message is played with (PlayAudioAction). */
data class PlaybackSettings(val pitch: Float, val speed: Float)
