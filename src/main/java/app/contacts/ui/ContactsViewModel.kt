package app.contacts.ui

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.keys.KeyManager
import app.messaging.ContactStore
import app.premium2.PremiumManager
import com.p2p.messenger.domain.model.Contact
import com.p2p.messenger.domain.p2p.ConnectionEvent
import com.p2p.messenger.domain.p2p.P2PClient
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContactsViewModel(val contactRepository: ContactStore, val keyManager: KeyManager, val premiumManager: PremiumManager, val p2pClient: P2PClient) : ViewModel() {
	var lastHash = 0
	var syncJob: Job? = null
	var syncEnabled = false
	/**
	 * Subscriptions stay shared for five seconds after the last collector leaves, outliving brief
	 * gaps such as rotation.
	 */
	val connectionState: StateFlow<Boolean> = p2pClient.isServerConnected.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
	val connectedPeerIds = MutableStateFlow(emptySet<String>())
	/**
	 * Online state is merged into each contact list, so a change of connected peers re-emits the whole
	 * list.
	 */
	val contacts: StateFlow<List<Contact>> = contactRepository.getAllContacts().combine(connectedPeerIds) { c, s -> ContactListMerger(0, c, s).merge() as List<Contact> }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
	init {
		viewModelScope.launch { syncEnabled = premiumManager.refresh().approved }
		// The observers start in init, so lastHash, syncJob and syncEnabled above must already be
		// initialized.
		viewModelScope.launch { FlowObserverJob(0, this@ContactsViewModel).run() }
				viewModelScope.launch { FlowObserverJob(1, this@ContactsViewModel).run() }
	}
	/**
	 * A missing public key becomes an empty string.
	 */
	val publicKey = keyManager.getPublicKey() ?: ""
	val selectedContact = MutableStateFlow<Contact?>(null)
	val selectedContactFlow = selectedContact.asStateFlow()
	/** Absolute path of the profile photo (files/profile.jpg), or null while there is none. */
	val _profilePhotoPath = MutableStateFlow<String?>(null)
	val profilePhotoPath: StateFlow<String?> = _profilePhotoPath.asStateFlow()

	/** Shows the stored profile photo, if one was picked before. */
	fun loadProfilePhoto(context: Context) {
		val profileFile = File(context.filesDir, "profile.jpg")
		if (profileFile.exists()) {
			_profilePhotoPath.value = profileFile.absolutePath
		}
	}

	/** Copies the picked image to files/profile.jpg and shows it. */
	fun saveProfilePhoto(context: Context, uri: Uri) {
		viewModelScope.launch {
			val profileFile = File(context.filesDir, "profile.jpg")
			withContext(Dispatchers.IO) {
				context.contentResolver.openInputStream(uri)?.use { input -> profileFile.outputStream().use { input.copyTo(it) } }
			}
			_profilePhotoPath.value = profileFile.absolutePath
		}
	}

	/** Keeps the set of connected peers; a fresh set is written so that collectors see the change. */
	fun onConnectionEvent(event: ConnectionEvent) {
		val currentSet = connectedPeerIds.value.toMutableSet()
		if (event.isConnected) {
			currentSet.add(event.peerIdentityCode)
		} else {
			currentSet.remove(event.peerIdentityCode)
		}
		connectedPeerIds.value = currentSet
	}
}
