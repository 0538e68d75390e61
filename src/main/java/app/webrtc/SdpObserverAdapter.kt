package app.webrtc

import android.util.Log
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

/**
 * SdpObserver that logs each outcome under its label (e.g. "setRemote(Answer)"); subclasses add
 * what follows. `kind` is the index under which the build merged it with other classes: always 1.
 */
open class SdpObserverAdapter(private val label: String, private val kind: Int) : SdpObserver {
    override fun onCreateSuccess(sdp: SessionDescription?) {
        // sdp may be null, in which case the type logs as null.
        Log.d(TAG, "$label: created ${sdp?.type}")
    }

    override fun onSetSuccess() {
        Log.d(TAG, "$label: set")
    }

    /**
     * Failures log at warning level and successes at debug, so failures still show when debug
     * output is filtered out.
     */
    override fun onCreateFailure(error: String?) {
        Log.w(TAG, "$label: create failed: $error")
    }

    override fun onSetFailure(error: String?) {
        Log.w(TAG, "$label: set failed: $error")
    }

    private companion object {
        const val TAG = "WebRTC"
    }
}
