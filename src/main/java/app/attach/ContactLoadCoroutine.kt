/*
 * Saves the selected contact to the store first, then publishes it as the current contact.
 */
package app.attach

import com.p2p.messenger.domain.model.Contact

class ContactLoadCoroutine(
    private val viewModel: ChatViewModel,
    private val selectedPeer: Contact
) {
    suspend fun invoke() {
        viewModel.contactRepository.insertContact(selectedPeer)
        viewModel.contactState.value = selectedPeer
    }
}
