package com.p2p.messenger.domain.model

/** The peer whose chat is open now; incoming messages from it post no notification. */
object ActiveChatTracker {
    /**
     * Volatile so that a write on one thread is seen by the thread that handles incoming messages.
     * Null means no chat is open.
     */
    @Volatile
    var currentPeerId: String? = null
}
