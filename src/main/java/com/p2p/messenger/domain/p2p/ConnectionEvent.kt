/*
 * Records a peer identity code's connection state, with an optional error message that defaults to
 * null.
 */
package com.p2p.messenger.domain.p2p

data class ConnectionEvent(
    val peerIdentityCode: String,
    val isConnected: Boolean,
    val error: String? = null
)
