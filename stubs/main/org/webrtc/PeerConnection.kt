// Stand-in for org.webrtc's PeerConnection (the native library cannot load on this host). Peers meet
// in this process: each connection's SDP carries its id (the "o=" line), the side that sets the
// other's SDP as remote description finds it in a registry, and once both sides hold both
// descriptions ICE reports CONNECTED, the answering side gets onDataChannel and the data channels
// open on both sides. With the system property `webrtc.stub.refuseChannels=true` no channel opens
// (the link never comes up). STUN/TURN servers are ignored; ICE candidates are made and accepted.
// Every observer callback of one connection runs on that connection's own thread, in order.
package org.webrtc

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException

class PeerConnection internal constructor(private val observer: Observer) {
    private val id = UUID.randomUUID().toString()
    private val thread = Executors.newSingleThreadExecutor { Thread(it, "webrtc-stub-$id").apply { isDaemon = true } }
    private val channels = CopyOnWriteArrayList<DataChannel>()
    private var localDescription: SessionDescription? = null
    private var remoteDescription: SessionDescription? = null
    private var remote: PeerConnection? = null
    private var linked = false

    init {
        registry[id] = this
    }

    enum class SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }
    enum class IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }
    enum class IceGatheringState { NEW, GATHERING, COMPLETE }
    enum class SdpSemantics { PLAN_B, UNIFIED_PLAN }
    enum class ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    class IceServer private constructor(val urls: List<String>) {
        class Builder internal constructor(private val url: String) {
            fun setUsername(username: String): Builder = this
            fun setPassword(password: String): Builder = this
            fun createIceServer(): IceServer = IceServer(listOf(url))
        }

        companion object {
            @JvmStatic fun builder(url: String): Builder = Builder(url)
        }
    }

    class RTCConfiguration(@JvmField val iceServers: List<IceServer>) {
        @JvmField var sdpSemantics = SdpSemantics.PLAN_B
        @JvmField var continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE
    }

    interface Observer {
        fun onSignalingChange(newState: SignalingState?)
        fun onIceConnectionChange(newState: IceConnectionState?)
        fun onIceConnectionReceivingChange(receiving: Boolean)
        fun onIceGatheringChange(newState: IceGatheringState?)
        fun onIceCandidate(candidate: IceCandidate?)
        fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>?)
        fun onAddStream(stream: MediaStream?)
        fun onRemoveStream(stream: MediaStream?)
        fun onDataChannel(dataChannel: DataChannel?)
        fun onRenegotiationNeeded()
        fun onAddTrack(receiver: RtpReceiver?, mediaStreams: Array<out MediaStream>?) {}
    }

    fun createDataChannel(label: String, init: DataChannel.Init): DataChannel =
        DataChannel(label, this).also { channels += it }

    fun createOffer(observer: SdpObserver, constraints: MediaConstraints) =
        post { observer.onCreateSuccess(SessionDescription(SessionDescription.Type.OFFER, sdp())) }

    fun createAnswer(observer: SdpObserver, constraints: MediaConstraints) = post {
        if (remoteDescription?.type != SessionDescription.Type.OFFER) observer.onCreateFailure("no remote offer")
        else observer.onCreateSuccess(SessionDescription(SessionDescription.Type.ANSWER, sdp()))
    }

    fun setLocalDescription(observer: SdpObserver, sdp: SessionDescription?) = post {
        if (sdp == null) {
            observer.onSetFailure("no description")
            return@post
        }
        synchronized(registry) { localDescription = sdp }
        observer.onSetSuccess()
        this.observer.onSignalingChange(if (sdp.type == SessionDescription.Type.OFFER) SignalingState.HAVE_LOCAL_OFFER else SignalingState.STABLE)
        this.observer.onIceGatheringChange(IceGatheringState.GATHERING)
        this.observer.onIceCandidate(IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host"))
        this.observer.onIceGatheringChange(IceGatheringState.COMPLETE)
        link()
    }

    fun setRemoteDescription(observer: SdpObserver, sdp: SessionDescription) = post {
        val peer = Regex("o=- (\\S+)").find(sdp.description)?.groupValues?.get(1)?.let { registry[it] }
        if (peer == null) {
            observer.onSetFailure("unknown session")
            return@post
        }
        synchronized(registry) { remote = peer; remoteDescription = sdp }
        observer.onSetSuccess()
        this.observer.onSignalingChange(if (sdp.type == SessionDescription.Type.OFFER) SignalingState.HAVE_REMOTE_OFFER else SignalingState.STABLE)
        link()
    }

    fun addIceCandidate(candidate: IceCandidate): Boolean = registry.containsKey(id)

    /** Ends this connection; the channels of both ends go CLOSED. */
    fun close() {
        registry.remove(id)
        channels.forEach { it.close() }
        thread.shutdown()
    }

    internal fun post(block: () -> Unit) {
        try {
            thread.execute(block)
        } catch (e: RejectedExecutionException) {
            // closed: no more callbacks
        }
    }

    private fun sdp() = "v=0\r\no=- $id 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\na=mid:0\r\n"

    /** Brings the link up once both ends hold both descriptions: ICE connects, channels open. */
    private fun link() {
        val peer: PeerConnection
        synchronized(registry) {
            peer = remote ?: return
            if (linked || localDescription == null || remoteDescription == null) return
            if (peer.remote !== this || peer.localDescription == null || peer.remoteDescription == null) return
            linked = true
            peer.linked = true
        }
        if (System.getProperty("webrtc.stub.refuseChannels") == "true") return
        for (end in listOf(this, peer)) end.post {
            end.observer.onIceConnectionChange(IceConnectionState.CHECKING)
            end.observer.onIceConnectionChange(IceConnectionState.CONNECTED)
        }
        for ((owner, other) in listOf(this to peer, peer to this)) {
            for (channel in owner.channels) {
                if (channel.partner != null) continue
                val partner = DataChannel(channel.label(), other)
                channel.partner = partner
                partner.partner = channel
                other.channels += partner
                other.post { other.observer.onDataChannel(partner) }
                channel.open()
                partner.open()
            }
        }
    }

    private companion object {
        val registry = ConcurrentHashMap<String, PeerConnection>()
    }
}
