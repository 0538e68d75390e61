/*
 * Moves peer-to-peer data over WebRTC data channels and uses the signaling client to exchange
 * offers, answers and ICE candidates. startListening must run first: it builds the
 * PeerConnectionFactory, starts signaling and collects incoming signaling messages, handing each
 * kind to its handler or turning relayed offline payloads into incoming data. Connections and data
 * channels live in maps keyed by peer code. Outgoing bytes wait in a per-peer queue until that
 * peer's channel is open. Payloads over 64 KiB are split into [CHUNK:id:index:total] frames, which
 * reassembleChunk rebuilds before they reach incomingData.
 */
package app.webrtc

import android.content.Context

import com.p2p.messenger.domain.p2p.IncomingData
import com.p2p.messenger.domain.p2p.P2PClient
import com.p2p.messenger.domain.p2p.ConnectionEvent
import com.p2p.messenger.domain.model.SignalingMessage

import app.credentials.CredentialManager
import app.common.normalizePeerId

import android.util.Base64

import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asSharedFlow

import org.webrtc.DataChannel
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription

class WebRtcP2PClient(
    private val context: Context,
    val signalingWebSocketClient: SignalingWebSocketClient,
    val credentialManager: CredentialManager
) : P2PClient {

    /**
     * This stays null until startListening builds it, and becomes null again after stopListening.
     * setupPeerConnectionLogic throws while it is null.
     */
    var peerConnectionFactory: PeerConnectionFactory? = null
    
    // Gerencia todas as conexões WebRTC ativas (um Mapa de peerIdentityCode -> PeerConnection)
    @JvmField val connections = mutableMapOf<String, PeerConnection>()
    /**
     * getConnectionState, sendData and sendChunks read each peer's channel state from this map.
     */
    val dataChannels = mutableMapOf<String, DataChannel>()
    /**
     * This holds a per-peer outgoing queue. sendData appends every payload here first and drains
     * it only while the channel is open. clearBuffers and stopListening discard it.
     */
    val pendingMessages = ConcurrentHashMap<String, ConcurrentLinkedQueue<ByteArray>>()
    
    /**
     * SupervisorJob keeps one failed child, such as a relay fallback job, from cancelling the
     * others.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * ICE is offered two STUN servers and one TURN relay. The relay gives a path when no direct
     * one is found.
     */
    val rtcConfig = PeerConnection.RTCConfiguration(
        listOf(
            PeerConnection.IceServer.builder("stun:stun.l.google.com:19302").createIceServer(),
            PeerConnection.IceServer.builder("stun:signal.relay.example:3478").createIceServer(),
            PeerConnection.IceServer.builder("turn:signal.relay.example:3478")
                .setUsername("TURN_USERNAME")
                .setPassword("TURN_PASSWORD")
                .createIceServer()
        )
    ).apply {
        sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        // Continual gathering keeps producing candidates after the first set, so onIceCandidate
        // keeps firing when networks change.
        continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
    }

    /**
     * replay = 1 hands the latest event to a late subscriber. DROP_OLDEST lets tryEmit always
     * succeed by discarding older events.
     */
    val connectionEventsSink = kotlinx.coroutines.flow.MutableSharedFlow<ConnectionEvent>(replay = 1, onBufferOverflow = kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST)
    override val connectionEvents: kotlinx.coroutines.flow.SharedFlow<ConnectionEvent> = connectionEventsSink.asSharedFlow()

    /**
     * Up to 100 received messages are kept for new collectors. Beyond that the oldest are
     * discarded instead of blocking the emitter.
     */
    private val incomingDataSink = kotlinx.coroutines.flow.MutableSharedFlow<IncomingData>(replay = 100, onBufferOverflow = kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST)
    override val incomingData: kotlinx.coroutines.flow.SharedFlow<IncomingData> = incomingDataSink.asSharedFlow()

    override val isServerConnected: kotlinx.coroutines.flow.Flow<Boolean> = signalingWebSocketClient.isServerConnected

    private val logBuffer = java.util.concurrent.ConcurrentLinkedQueue<String>()

    /**
     * Partial messages are stored under a "peer_msgId" key, each mapping chunk index to payload
     * until every part has arrived.
     */
    private val chunkBuffers = mutableMapOf<String, MutableMap<Int, ByteArray>>()

    fun logMessage(msg: String) {
        // One entry is removed only when more than 8 exist. The queue therefore holds at most 9
        // after each call.
        if (logBuffer.size > 8) logBuffer.poll()
        logBuffer.offer(msg)
    }

    override fun getConnectionState(peerIdentityCode: String): String {
        // Unificado para garantir match exato da key
        val cleanCode = peerIdentityCode.trim().replace("-", "").replace(" ", "").uppercase()
        val rtcConnection = connections[cleanCode]
        val channel = dataChannels[cleanCode]
        
        if (rtcConnection == null && channel == null) return "Desconectado"
        // A connection without a channel reports "Iniciando...". That falls through to the cloud
        // text, because only an OPEN channel counts as direct.
        val state = channel?.state()?.name ?: "Iniciando..."
        
        return if (state == "OPEN") "P2P Direto" else "Conectando via Nuvem..."
    }

    override suspend fun sendData(peerIdentityCode: String, data: ByteArray): Boolean {
        val cleanCode = peerIdentityCode.trim().replace("-", "").replace(" ", "").uppercase()
        val channel = dataChannels[cleanCode]
        
        // The payload is queued before the state check. Both the closed path and the drain loop
        // below then work from the same queue.
        val queue = pendingMessages.getOrPut(cleanCode) { java.util.concurrent.ConcurrentLinkedQueue() }
        queue.add(data)

        if (channel == null || channel.state() != DataChannel.State.OPEN) {
            // pingSent only gates the fallback here. A peer already in the set gets no new
            // RelayFallbackJob, and this method never adds to the set.
            if (!pingSent.contains(cleanCode)) {
                logMessage("Comporta Fechada para $cleanCode. Segurando msg e disparando Ping...")
                scope.launch {
                    RelayFallbackJob(this@WebRtcP2PClient, cleanCode).run()
                }
            }
            return true // Deixa na fila até o canal abrir
        }
        
        // Draining sends anything queued while the channel was closed together with the new
        // payload, head of the queue first.
        while(!queue.isEmpty()) {
            val msgToSend = queue.poll() ?: break
            if (!sendChunks(cleanCode, msgToSend)) {
                // Unsent bytes go back to the queue, which the next opening or relay sends.
                queue.add(msgToSend)
                return false
            }
        }
        return true
    }

    override fun startListening() {
        // Global initialization must precede the factory builder below.
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(context)
                .setEnableInternalTracer(true)
                .createInitializationOptions()
        )
        
        val options = PeerConnectionFactory.Options()
        val encoderFactory = DefaultVideoEncoderFactory(null, true, true)
        val decoderFactory = DefaultVideoDecoderFactory(null)
        
        peerConnectionFactory = PeerConnectionFactory.builder()
            .setOptions(options)
            .setVideoEncoderFactory(encoderFactory)
            .setVideoDecoderFactory(decoderFactory)
            .createPeerConnectionFactory()

        // Inicia o listener de transporte de rede
        try {
            // A start failure is only logged, so the collector below is still launched.
            signalingWebSocketClient.start()
        } catch (e: Exception) {
            logMessage("Error starting signaling node: ${e.message}")
        }

        // Job em background que trata as mensagens de sinalização recebidas
        CoroutineScope(Dispatchers.IO).launch {
            // Offers are handled inline. Answers and ICE candidates each run in a child coroutine,
            // so they do not hold up the next message. Relayed offline payloads are Base64-decoded
            // and passed through handleIncoming. An offline error becomes a false ConnectionEvent
            // for the unreachable peer.
            signalingWebSocketClient.incomingMessages.collect { message ->
                when (message) {
                    is SignalingMessage.Offer -> OfferHandler(this@WebRtcP2PClient, message.sender, message, message.target).handle()
                    is SignalingMessage.Answer ->
                        launch(block = ApplyRemoteAnswer(this@WebRtcP2PClient, message.sender.normalizePeerId(), message, null) as suspend CoroutineScope.() -> Unit)
                    is SignalingMessage.IceCandidateMsg ->
                        launch(block = AddIceCandidate(this@WebRtcP2PClient, message.sender.normalizePeerId(), message, null) as suspend CoroutineScope.() -> Unit)
                    is SignalingMessage.OfflineEncryptedMessage ->
                        handleIncoming(message.sender.normalizePeerId(), Base64.decode(message.encryptedPayload, Base64.NO_WRAP))
                    is SignalingMessage.ErrorOffline ->
                        connectionEventsSink.tryEmit(ConnectionEvent((message.targetOfflineId ?: message.target).normalizePeerId(), false, "offline"))
                    else -> Unit
                }
            }
        }
    }

    override fun stopListening() {
        // Signaling stops first, and then every connection and channel is closed before the maps
        // are cleared. The factory is disposed last, so a later startListening builds a fresh one.
        signalingWebSocketClient.stop()
        connections.values.forEach { it.close() }
        connections.clear()
        dataChannels.values.forEach { it.close() }
        dataChannels.clear()
        pendingMessages.clear()
        peerConnectionFactory?.dispose()
        peerConnectionFactory = null
    }

    val pingSent = mutableSetOf<String>()
    val reconnectAttempts = ConcurrentHashMap<String, Int>()

    private suspend fun setupPeerConnectionLogic(peerIdentityCode: String) {
        val factory = peerConnectionFactory ?: throw IllegalStateException("Factory not initialized")
        val localIdentityCode = credentialManager.getOwnIdentityCode() ?: ""

        // The observer relays each local ICE candidate to the peer. It also attaches the
        // data-channel observer to channels opened by the remote side.
        val pc = factory.createPeerConnection(rtcConfig, object : TypedPeerConnectionObserver() {
            override fun onIceCandidate(candidate: IceCandidate?) {
                candidate?.let {
                    // Envia os candidatos ICE ao par pelo servidor de sinalização
                    signalingWebSocketClient.sendSignalingMessage(
                        com.p2p.messenger.domain.model.SignalingMessage.IceCandidateMsg(
                            sender = localIdentityCode,
                            target = peerIdentityCode,
                            sdpMid = it.sdpMid,
                            sdpMLineIndex = it.sdpMLineIndex,
                            candidate = it.sdp
                        )
                    )
                }
            }

            override fun onDataChannel(dataChannel: DataChannel?) {
                dataChannel?.let { attachObserver(peerIdentityCode, it, this@WebRtcP2PClient) }
            }
        })

        if (pc != null) {
            // The connection is stored under the code exactly as passed. getConnectionState and
            // sendData look up the trimmed, dash-free, space-free uppercase form.
            connections[peerIdentityCode] = pc
            
            // With negotiated = false, the remote side learns of the channel from the offer and
            // receives it through onDataChannel.
            val init = DataChannel.Init().apply { 
                id = 1
                negotiated = false
            }
            val channel = pc.createDataChannel("data", init)
            attachObserver(peerIdentityCode, channel, this@WebRtcP2PClient)

            pc.createOffer(object : TypedSdpObserver() {
                override fun onCreateSuccess(sdp: SessionDescription?) {
                    // The offer is sent right after setLocalDescription is called, without waiting
                    // for that call to complete.
                    pc.setLocalDescription(this, sdp)
                    sdp?.let {
                        signalingWebSocketClient.sendSignalingMessage(
                            com.p2p.messenger.domain.model.SignalingMessage.Offer(localIdentityCode, peerIdentityCode, it.description)
                        )
                    }
                }
            }, MediaConstraints())
        }
    }

    fun handleIncoming(peerIdentityCode: String, data: ByteArray) {
        val magic = "[CHUNK:".toByteArray()
        // A payload counts as a chunk only if it is longer than the "[CHUNK:" prefix and starts
        // with it. Anything else, including a header that reassembleChunk rejects with false, is
        // emitted whole.
        if (data.size > magic.size && data.copyOf(magic.size).contentEquals(magic)) {
            if (reassembleChunk(peerIdentityCode, data)) return
        }
        incomingDataSink.tryEmit(IncomingData(peerIdentityCode, data))
    }

    private fun reassembleChunk(peerIdentityCode: String, data: ByteArray): Boolean {
        // The closing bracket is searched for only in the first 100 bytes. If it is not found
        // there, the frame is not treated as a chunk.
        val headerScanLimit = minOf(data.size, 100)
        val headerEnd = data.take(headerScanLimit).indexOf(']'.code.toByte())
        if (headerEnd == -1) return false
        
        val headerBytes = data.copyOfRange(0, headerEnd + 1)
        val headerStr = String(headerBytes).substringAfter("[").substringBefore("]")
        // A header such as "CHUNK:a1b2c3d4:2:5" splits into four parts: tag, message id, index 2
        // and total 5.
        val parts = headerStr.split(":")
        if (parts.size != 4) return false

        val msgId = parts[1]
        // An unparsable index defaults to 0 and an unparsable total to 1. Out-of-range values
        // return true, so the frame is swallowed rather than emitted.
        val index = parts[2].toIntOrNull() ?: 0
        val total = parts[3].toIntOrNull() ?: 1
        if (total < 1 || index < 0 || index >= total) return true
        
        val payload = data.copyOfRange(headerEnd + 1, data.size)
        
        // Keying by both peer and message id keeps messages from different peers apart.
        val storageKey = "${peerIdentityCode}_$msgId"
        val buffer = chunkBuffers.getOrPut(storageKey) { mutableMapOf() }
        buffer[index] = payload
        
        // Completion is judged by count. With total 5, assembly starts once five distinct indices
        // in 0..4 are stored. A repeated index overwrites its slot and does not raise the count.
        if (buffer.size == total) {
            val out = java.io.ByteArrayOutputStream()
            for (i in 0 until total) {
                val part = buffer[i] ?: byteArrayOf()
                out.write(part)
            }
            val finalBytes = out.toByteArray()
            // The entry is removed once assembled, so a later message reusing the same id starts
            // empty.
            chunkBuffers.remove(storageKey)
            incomingDataSink.tryEmit(IncomingData(peerIdentityCode, finalBytes))
        }
        return true
    }

    override fun clearBuffers() {
        logMessage("Privacidade: Limpando buffers de mensagens pendentes.")
        // Only outgoing queues are emptied. Partially received chunks stay in chunkBuffers.
        pendingMessages.clear()
    }

    override suspend fun connectToPeer(peerIdentityCode: String) {
        withContext(Dispatchers.IO) {
            // The setup object is invoked on the IO dispatcher, and the caller suspends until it
            // returns.
            PeerConnectionSetupCoroutine(peerIdentityCode, this@WebRtcP2PClient)()
        }
    }

    suspend fun sendChunks(cleanCode: String, data: ByteArray): Boolean {
        val channel = dataChannels[cleanCode] ?: return false
        if (channel.state() != DataChannel.State.OPEN) return false

        val chunkSize = 65536
        // This is ceiling division. A 150000-byte payload gives (150000+65535)/65536 = 3 chunks of
        // 65536, 65536 and 18928 bytes. An empty payload gives 0 chunks, so nothing is sent and
        // the result is true.
        val chunks = (data.size + chunkSize - 1) / chunkSize
        // Eight characters of a random UUID identify this message in every chunk header.
        val msgId = UUID.randomUUID().toString().take(8)

        for (i in 0 until chunks) {
            val start = i * chunkSize
            val end = minOf(start + chunkSize, data.size)
            var chunkData = data.copyOfRange(start, end)

            // Only multi-chunk messages get a header. A single chunk goes out raw, and the
            // receiver treats unprefixed data as a whole message.
            if (chunks > 1) {
                val header = "[CHUNK:$msgId:$i:$chunks]".toByteArray()
                chunkData = header + chunkData
            }

            // The second argument marks the frame as binary.
            val buffer = DataChannel.Buffer(ByteBuffer.wrap(chunkData), true)
            
            // NATIVE BACKPRESSURE
            var retries = 0
            // Each chunk gets up to 50 attempts 50 ms apart, about 2.5 seconds in all. A chunk is
            // sent only while under 1 MiB is buffered, and a send that returns false is retried
            // the same way.
            while (retries < 50) { 
                if (channel.state() != DataChannel.State.OPEN) {
                    logMessage("Channel closed during sending to $cleanCode")
                    return false
                }
                if (channel.bufferedAmount() < 1024 * 1024 && channel.send(buffer)) {
                    break
                }
                kotlinx.coroutines.delay(50)
                retries++
            }
            // Running out of attempts returns false. sendData then puts the whole message back in
            // its queue.
            if (retries >= 50) {
                logMessage("Timeout waiting for WebRTC buffer for $cleanCode")
                return false
            }
        }
        return true
    }

    companion object {
        /**
         * Every channel, whether created locally or received from the remote side, gets a
         * DataChannelObserver built with the same peer code and client.
         */
        fun attachObserver(peerIdentityCode: String, channel: DataChannel, client: WebRtcP2PClient) {
            channel.registerObserver(DataChannelObserver(peerIdentityCode, channel, client))
        }
    }
}

/** Sends bytes over the peer's open data channel in `[CHUNK:...]` parts; false if it is not open. */
suspend fun sendOverChannel(manager: WebRtcP2PClient, peerIdentityCode: String, data: ByteArray): Boolean =
    manager.sendChunks(peerIdentityCode, data)
