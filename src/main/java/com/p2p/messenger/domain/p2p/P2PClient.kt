package com.p2p.messenger.domain.p2p

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Peer-to-peer transport: connections to peers by identity code, the bytes they send, and whether
 * the signalling server is reachable.
 */
interface P2PClient {
    val connectionEvents: SharedFlow<ConnectionEvent>
    val incomingData: SharedFlow<IncomingData>
    /**
     * A plain Flow rather than a SharedFlow, so any flow can back it, such as a StateFlow.
     */
    val isServerConnected: Flow<Boolean>

    fun getConnectionState(peerIdentityCode: String): String

    suspend fun sendData(peerIdentityCode: String, data: ByteArray): Boolean

    suspend fun connectToPeer(peerIdentityCode: String)

    fun startListening()

    fun stopListening()

    fun clearBuffers()
}
