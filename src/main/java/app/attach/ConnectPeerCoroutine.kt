/*
 * Runs one of three peer actions chosen by kind. Kind 0 connects, runs setup on the IO dispatcher,
 * then loads the contact into the view model. Kind 1 deletes the peer's messages and then sends a
 * read acknowledgement. Any other kind deletes the contact.
 */
package app.attach

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import messaging.MessageService

class ConnectPeerCoroutine(
    private val kind: Int,
    private val viewModel: ChatViewModel,
    private val peerIdentityCode: String
) {
    suspend fun invoke() {
        when (kind) {
            0 -> {
                viewModel.p2pClient.connectToPeer(peerIdentityCode)
                withContext(Dispatchers.IO) {
                    runPeerSetup(peerIdentityCode, viewModel.chatRepository)
                }
                // The lookup runs only after setup finishes, so it sees what setup stored.
                val loaded = viewModel.contactRepository.findContact(peerIdentityCode)
                viewModel.contactState.value = loaded
            }
            1 -> {
                viewModel.chatRepository.deleteMessages(peerIdentityCode)
                viewModel.messageService.sendControl(peerIdentityCode, MessageService.READ_ACK)
            }
            else -> {
                viewModel.chatRepository.deleteContact(peerIdentityCode)
            }
        }
    }
}
