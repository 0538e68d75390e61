package app.attach

import app.common.normalizePeerId
import app.messaging.ContactRepository

/**
 * Runs when a chat opens, before the chat loads the peer's contact: marks the contact seen now
 * (ContactRepository.markContactSeen), so the loaded contact carries the new time.
 */
suspend fun runPeerSetup(peer: String, repository: ContactRepository) {
    // The id is normalised before marking, so "ab-cd" and "ABCD" mark the same contact.
    val peerId = peer.normalizePeerId()
    repository.markContactSeen(peerId, peerId)
}
