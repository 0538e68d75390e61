package messaging

import com.p2p.messenger.domain.p2p.P2PClient
import incoming.IncomingMessageHandler
import kotlinx.coroutines.flow.FlowCollector
import service.MessageDependencies

/** Receives what peers send; P2PBackgroundService runs [start] for as long as it lives. */
class MessageHandler(
    private val p2pClient: P2PClient,
    private val deps: MessageDependencies
) {
    /** Handles each incoming payload (decrypt, acknowledge, store, notify) until the caller is cancelled. */
    suspend fun start() {
        p2pClient.incomingData.collect(IncomingMessageHandler(FlowCollector { }, deps))
    }
}
