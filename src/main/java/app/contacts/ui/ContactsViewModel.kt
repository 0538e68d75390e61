package app.contacts.ui

import androidx.lifecycle.l0_2
import androidx.lifecycle.q0_2
import app.crypto.KeyManager
import app.messaging.ContactStore
import app.premium2.PremiumManager
import com.p2p.messenger.domain.model.Contact
import com.p2p.messenger.domain.p2p.P2PClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ContactsViewModel(val contactRepository: ContactStore, val keyManager: KeyManager, val premiumManager: PremiumManager, val p2pClient: P2PClient) : q0_2() {
	var lastHash = 0
	var syncJob: Job? = null
	var syncEnabled = false
	/**
	 * Subscriptions stay shared for five seconds after the last collector leaves, outliving brief
	 * gaps such as rotation.
	 */
	val connectionState: StateFlow<Boolean> = p2pClient.isServerConnected().stateIn(l0_2.j(this), SharingStarted.WhileSubscribed(5000), false)
	val selectedContactIds = MutableStateFlow(emptySet<String>())
	/**
	 * Selection is merged into each contact list, so changing selected ids re-emits the whole
	 * list.
	 */
	val contacts: StateFlow<List<Contact>> = contactRepository.getAllContacts().combine(selectedContactIds) { c, s -> ContactListMerger(0, c, s).merge() as List<Contact> }.stateIn(l0_2.j(this), SharingStarted.WhileSubscribed(5000), emptyList())
	init {
		l0_2.j(this).launch(block = androidx.compose.ui.platform.e3(this, null, 2))
		// The observers start in init, so lastHash, syncJob and syncEnabled above must already be
		// initialized.
		l0_2.j(this).launch { FlowObserverJob(0, this@ContactsViewModel).run() }
				l0_2.j(this).launch { FlowObserverJob(1, this@ContactsViewModel).run() }
	}
	/**
	 * A missing public key becomes an empty string.
	 */
	val publicKey = keyManager.getPublicKey() ?: ""
	val selectedContact = MutableStateFlow<Contact?>(null)
	val selectedContactFlow = selectedContact.asStateFlow()
}
