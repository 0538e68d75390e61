/*
 * Defines the closed set of signaling messages that peers exchange, each addressed by sender and
 * target strings. Because the class is sealed, a when over a SignalingMessage can cover every
 * subtype without an else branch.
 */
package com.p2p.messenger.domain.model

sealed class SignalingMessage {
    abstract val sender: String
    abstract val target: String
    /**
     * Stays null unless a subclass overrides it. Only OfflineEncryptedMessage and ErrorOffline do,
     * and both still default to null when the caller omits it.
     */
    open val targetOfflineId: String? = null

    data class Offer(
        override val sender: String,
        override val target: String,
        val sdpOffer: String
    ) : SignalingMessage()

    data class Answer(
        override val sender: String,
        override val target: String,
        val sdpAnswer: String
    ) : SignalingMessage()

    /**
     * sdpMid, sdpMLineIndex and candidate travel as separate fields.
     */
    data class IceCandidateMsg(
        override val sender: String,
        override val target: String,
        val sdpMid: String,
        val sdpMLineIndex: Int,
        val candidate: String
    ) : SignalingMessage()

    data class OfflineEncryptedMessage(
        override val sender: String,
        override val target: String,
        val encryptedPayload: String,
        override val targetOfflineId: String? = null
    ) : SignalingMessage()

    data class ErrorOffline(
        override val sender: String,
        override val target: String,
        val reason: String,
        override val targetOfflineId: String? = null
    ) : SignalingMessage()
}
