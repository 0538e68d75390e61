package app.messaging

import com.p2p.messenger.domain.p2p.ConnectionEvent
import kotlinx.coroutines.flow.FlowCollector

class ConnectionEventEmitter(
        private val variant: Int,
        private val collector: FlowCollector<Any>
) {
    // Variant 0 emits a plain signal, any other variant an empty, disconnected event.
    suspend operator fun invoke() {
        // Only variant 0 emits Unit; every other value, including negatives, falls through to the
        // disconnected event.
        when (variant) {
            0 -> collector.emit(Unit)
            else -> collector.emit(ConnectionEvent(peerIdentityCode = "", isConnected = false))
        }
    }
}
