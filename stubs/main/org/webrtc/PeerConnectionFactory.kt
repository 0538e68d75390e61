// Stand-in for org.webrtc's PeerConnectionFactory (the native library cannot load on this host): the
// builder chain the app calls; video factories and options are accepted and unused.
package org.webrtc

import android.content.Context

class PeerConnectionFactory private constructor() {
    @Volatile private var disposed = false

    class InitializationOptions private constructor() {
        class Builder internal constructor() {
            fun setEnableInternalTracer(enable: Boolean): Builder = this
            fun createInitializationOptions(): InitializationOptions = InitializationOptions()
        }

        companion object {
            @JvmStatic fun builder(context: Context): Builder = Builder()
        }
    }

    class Options

    class Builder internal constructor() {
        fun setOptions(options: Options?): Builder = this
        fun setVideoEncoderFactory(factory: DefaultVideoEncoderFactory?): Builder = this
        fun setVideoDecoderFactory(factory: DefaultVideoDecoderFactory?): Builder = this
        fun createPeerConnectionFactory(): PeerConnectionFactory = PeerConnectionFactory()
    }

    /** ICE servers (STUN/TURN) in the configuration are ignored: peers meet in this process. */
    fun createPeerConnection(config: PeerConnection.RTCConfiguration, observer: PeerConnection.Observer): PeerConnection? =
        if (disposed) null else PeerConnection(observer)

    fun dispose() {
        disposed = true
    }

    companion object {
        @JvmStatic fun initialize(options: InitializationOptions) {}
        @JvmStatic fun builder(): Builder = Builder()
    }
}

class DefaultVideoEncoderFactory(eglContext: Any?, enableIntelVp8Encoder: Boolean, enableH264HighProfile: Boolean)

class DefaultVideoDecoderFactory(eglContext: Any?)
