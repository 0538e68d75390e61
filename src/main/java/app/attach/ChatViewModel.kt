/*
 * Holds the state of one chat screen, keyed by the peer code in peerIdentityCodeState. Setting
 * that code through openChat restarts the message stream and feeds the connection status, while
 * ConnectPeerCoroutine connects the peer and fills contactState. Premium status mirrors the
 * premium manager. When the view model is cleared, the tracker is released and a contact deletion
 * runs for the last code.
 */
package app.attach

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.messaging.ContactRepository
import app.messaging.ContactStore
import app.common.normalizePeerId
import app.premium2.PremiumManager
import app.premium2.Status as PremiumStatus
import messaging.MessageService
import com.p2p.messenger.domain.model.ActiveChatTracker
import com.p2p.messenger.domain.model.Contact
import com.p2p.messenger.domain.model.Message
import com.p2p.messenger.domain.p2p.ConnectionEvent
import com.p2p.messenger.domain.p2p.P2PClient
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class ChatViewModel(
    val chatRepository: ContactRepository,
    val contactRepository: ContactStore,
    val messageService: MessageService,
    val p2pClient: P2PClient,
    val premiumManager: PremiumManager
) : ViewModel() {

    val peerIdentityCodeState = MutableStateFlow<String?>(null)
    /**
     * Stays an empty list until a code is set. Each new code cancels the previous collection, and
     * the upstream stops five seconds after the last subscriber leaves.
     */
    val messages: StateFlow<List<Message>> = peerIdentityCodeState
        .filterNotNull()
        .transformLatest { peerIdentityCode ->
            MessageFlowCoroutine(this@ChatViewModel).invoke(this, peerIdentityCode)
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())

    /**
     * combine emits only once every source has a value, so the placeholder event lets a status
     * appear before the client's first real event. Until then the initial text stands.
     */
    val connectionStatus: StateFlow<String> = combine(
        p2pClient.connectionEvents.onStart { emit(ConnectionEvent("", false)) },
        p2pClient.isServerConnected,
        peerIdentityCodeState,
        ConnectionStatusLambda(4, null) as suspend (ConnectionEvent, Boolean, String?) -> String
    ).stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        "Conectando..."
    )

    val selectedPeerState = MutableStateFlow<Contact?>(null)
    val selectedPeer = selectedPeerState.asStateFlow()

    /**
     * Filled by the connect step of ConnectPeerCoroutine and by ContactLoadCoroutine.
     */
    val contactState = MutableStateFlow<Contact?>(null)
    val contact = contactState.asStateFlow()

    val premiumStatusState = MutableStateFlow(PremiumStatus(false, "trial"))
    val premiumStatus = premiumStatusState.asStateFlow()

    init {
        viewModelScope.launch {
            premiumManager.status.collect { status ->
                premiumStatusState.value = status
            }
        }
        // Refresh runs in its own coroutine because the collection above stays suspended while the
        // status flow is active.
        viewModelScope.launch {
            premiumManager.refresh()
        }
    }

    /**
     * Opens the chat with [peerInfo] (what the chat screen runs when it opens): the chat follows
     * the normalised code, the tracker marks the chat open, then the peer is connected and loaded.
     */
    fun openChat(peerInfo: String) {
        val cleanPeerId = peerInfo.normalizePeerId()
        peerIdentityCodeState.value = cleanPeerId
        ActiveChatTracker.currentPeerId = cleanPeerId
        viewModelScope.launch {
            ConnectPeerCoroutine(0, this@ChatViewModel, cleanPeerId).invoke()
        }
    }

    fun sendMessage(peerIdentityCode: String, content: String) {
        // For example, " ab-12 cd " becomes "AB12CD".
        val identityCode = peerIdentityCode.trim()
            .replace("-", "")
            .replace(" ", "")
            .uppercase()
        viewModelScope.launch {
            messageService.sendControl(identityCode, content)
        }
    }

    override fun onCleared() {
        // viewModelScope is already being cancelled here, so the deletion uses GlobalScope to keep
        // running after the view model is gone.
        peerIdentityCodeState.value?.let { peerIdentityCode ->
            GlobalScope.launch {
                ConnectPeerCoroutine(2, this@ChatViewModel, peerIdentityCode).invoke()
            }
        }
        val tracker = ActiveChatTracker
        // The tracker is reset only if it still names this chat, so a newer chat's entry is kept.
        if (tracker.currentPeerId == peerIdentityCodeState.value) {
            tracker.currentPeerId = null
        }
    }
}
