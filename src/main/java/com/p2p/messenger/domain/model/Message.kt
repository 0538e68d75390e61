package com.p2p.messenger.domain.model

/** A row of the `messages` table (columns in the order of dao/EntityInsertAdapter). */
data class Message(
    val id: String,
    val senderIdentityCode: String,
    val receiverIdentityCode: String,
    val content: String,
    val timestamp: Long,
    val isSentByMe: Boolean,
    val isDelivered: Boolean,
    val isRead: Boolean = false
)
