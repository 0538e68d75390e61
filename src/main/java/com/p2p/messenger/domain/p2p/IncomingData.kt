/*
 * Pairs received raw bytes with the identity code of the peer that sent them.
 */
package com.p2p.messenger.domain.p2p

data class IncomingData(
    val peerIdentityCode: String,
    val data: ByteArray
)
