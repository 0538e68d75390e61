package app.attach

import androidx.lifecycle.viewModelScope
import app.contacts.ui.ContactListMerger
import com.p2p.messenger.domain.model.Message
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class MessageFlowCoroutine(
    private val viewModel: ChatViewModel
) {
    suspend fun invoke(
        collector: FlowCollector<List<Message>>,
        peerIdentityCode: String
    ) {
        // Identity codes are matched without dashes or spaces, in upper case
        val identityCode = peerIdentityCode.trim()
            .replace("-", "")
            .replace(" ", "")
            .uppercase()

        val messagesFlow = viewModel.chatRepository.getMessages(identityCode)
        // Emitting once at start lets the online status flow produce a value before the first
        // change arrives, so combine can emit.
        val onChangeFlow = viewModel.chatRepository.changes.onStart {
            emit(Unit)
        }
        val messagesUpdateFlow = combine(
            messagesFlow,
            viewModel.chatRepository.cachedMessagesFlow(identityCode, onChangeFlow),
            { stored, cached -> ContactListMerger(1, stored, cached).merge() as List<Message> }
        ).distinctUntilChanged().onEach {
            // Every change of the merged list launches a separate clear and acknowledgement (the clear
            // signals a change itself, so repeats of one list must not); these are not
            // awaited and may run concurrently.
            viewModel.viewModelScope.launch {
                // The raw code is passed here, not the normalised one used for the flows above.
                ConnectPeerCoroutine(1, viewModel, peerIdentityCode).invoke()
            }
        }
        collector.emitAll(messagesUpdateFlow)
    }
}
