/*
 * Dispatches on caseIndex to one of twelve coroutine bodies. Each body casts subject to the type
 * that case needs, then collects a flow, waits, or updates that object's state. caseIndex and
 * subject are fixed together at construction, and a subject of the wrong type makes run throw
 * ClassCastException. resumeLabel feeds two cases: the code in a download error and the list index
 * to scroll to. Only case 2 returns a computed value; every other path returns Unit, and the
 * collecting cases suspend until their flow completes.
 */
package app.onboarding

import androidx.compose.ui.platform.e3
import androidx.compose.ui.platform.i3_2
import androidx.compose.ui.platform.k3_2
import androidx.compose.ui.platform.v0_2
import com.p2p.messenger.data.service.P2PBackgroundService
import com.p2p.messenger.presentation.MainActivity
import connection.ConnectionMonitor
import download.DownloadError
import download.DownloadManager
import events.MessageDispatcher
import handler.SuspendingHandlerNode
import interaction.InteractionNode
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import layout.LayoutDefaults
import lazylist.ListState
import loader.RequestLoader
import loader.StateCollector
import messaging.IncomingDataCollector
import signaling.SignalingConnection
import signaling.SignalingManager
import util.formatIdentity

// Runs one of several unrelated coroutine bodies, selected by caseIndex, against subject.
class OnboardingBackgroundJob(
    val caseIndex: Int,
    var resumeLabel: Int,
    val subject: Any,
) {
    suspend fun run(scope: Any?): Any? {
        // Any value outside 0 to 10, negatives included, falls to the else branch, which expects a
        // ConnectionMonitor.
        when (caseIndex) {
            0 -> {
                val vm = subject as OnboardingViewModel
                vm.premiumManager.registerTrial()
            }
            1 -> {
                val loader = subject as RequestLoader
                // mapLatest cancels the mapping still running for an older upstream value when a
                // newer one arrives, so StateCollector(loader) only receives results for the
                // latest value.
                val upstream = flow(k3_2(v0_2(10, loader), null))
                upstream.mapLatest(e3(loader, null, 10)).collect(StateCollector(loader))
            }
            2 -> {
                // After a 16 ms pause the lambda receives a System.nanoTime() reading taken after
                // the delay, and its result is returned in place of Unit.
                delay(16L)
                @Suppress("UNCHECKED_CAST")
                return (subject as (Long) -> Any?).invoke(System.nanoTime())
            }
            3 -> {
                val node = subject as SuspendingHandlerNode
                node.handler.invoke(node)
            }
            4 -> {
                val manager = subject as DownloadManager
                // Replaces the download state with an error whose message ends in resumeLabel; for
                // example, resumeLabel 500 gives a message ending in "500".
                manager.state.value = DownloadError("Erro no servidor: C\u00f3digo $resumeLabel")
            }
            5 -> {
                val manager = subject as SignalingManager
                // The fixed fallback string means observeIncomingSignals is called even when the
                // store holds no identity.
                val id = manager.identityStore.currentIdentity() ?: "MOCK-IDENT"
                manager.signalClient.observeIncomingSignals(formatIdentity(id)).collect(i3_2(2, manager))
            }
            6 -> {
                val connection = subject as SignalingConnection
                // stop runs before start, so after the two-second wait the connection is torn down
                // before it is brought up again.
                delay(2000L)
                connection.stop()
                connection.start()
            }
            7 -> {
                (subject as InteractionNode).requester.request(null)
            }
            8 -> {
                val service = subject as P2PBackgroundService
                val useCase = service.observeIncomingMessagesUseCase
                useCase.p2pClient.getIncomingData().collect(IncomingDataCollector(MessageDispatcher, useCase))
            }
            9 -> {
                val listState = subject as ListState
                // Requests resumeLabel as the first index with a zero offset. The next steps then
                // clear the cached key and the prefetch data built for the previous position.
                listState.scrollPosition.requestPosition(resumeLabel, 0)
                listState.scrollPosition.lastKey = null
                listState.prefetchInfo.items.clear()
                listState.prefetchInfo.constraints = LayoutDefaults.EMPTY
                listState.prefetchInfo.index = -1
                // The safe call skips this step when no remeasurement is attached.
                listState.remeasurement?.k()
            }
            10 -> {
                val activity = subject as MainActivity
                val repo = activity.chatRepository
                // The repository is cleared first, then the client's buffers.
                repo.clearAll()
                val client = activity.p2pClient
                client.clearBuffers()
            }
            else -> {
                val monitor = subject as ConnectionMonitor
                monitor.p2pClient.getConnectionEvents().collect(i3_2(3, monitor))
            }
        }
        return Unit
    }
}
