package com.p2p.messenger.domain.model

/**
 * Closed set of signaling payloads; a when over these five cases needs no else branch, and adding
 * a case forces every exhaustive when to handle it.
 */
sealed class SignalingMessage {
    abstract val senderIdentityCode: String
    abstract val targetIdentityCode: String
    /**
     * Defaults to null; only OfflineEncryptedMessage and ErrorOffline override it, so the other
     * three cases always report null.
     */
    open val targetOfflineId: String? = null

    data class Offer(
        override val senderIdentityCode: String,
        override val targetIdentityCode: String,
        val sdpOffer: String
    ) : SignalingMessage()

    data class Answer(
        override val senderIdentityCode: String,
        override val targetIdentityCode: String,
        val sdpAnswer: String
    ) : SignalingMessage()

    /**
     * sdpMid, sdpMLineIndex and candidateString travel as separate fields.
     */
    data class IceCandidateMsg(
        override val senderIdentityCode: String,
        override val targetIdentityCode: String,
        val sdpMid: String,
        val sdpMLineIndex: Int,
        val candidateString: String
    ) : SignalingMessage()

    data class OfflineEncryptedMessage(
        override val senderIdentityCode: String,
        override val targetIdentityCode: String,
        val encryptedPayload: String,
        override val targetOfflineId: String? = null
    ) : SignalingMessage()

    data class ErrorOffline(
        override val senderIdentityCode: String,
        override val targetIdentityCode: String,
        val reason: String,
        override val targetOfflineId: String? = null
    ) : SignalingMessage()
}
