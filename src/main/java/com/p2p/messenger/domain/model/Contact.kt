package com.p2p.messenger.domain.model

/**
 * A row of the `contacts` table (columns in the order of dao/EntityInsertAdapter kind 0).
 * isSelected is UI state only: it is not stored.
 */
data class Contact @JvmOverloads constructor(
    val identityCode: String,
    val alias: String,
    val lastSeenTimestamp: Long? = null,
    val profilePictureUri: String? = null,
    val lastActivityTimestamp: Long = 0,
    val isOnline: Boolean = false,
    val isSelected: Boolean = false
)
