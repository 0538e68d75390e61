package app.contacts.ui

import com.p2p.messenger.domain.model.Contact
import com.p2p.messenger.domain.model.Message

class ContactListMerger(val kind: Int, val contacts: List<Any?>, val selected: Collection<Any?>) {
	fun merge(): List<Any?> {
		return when (kind) {
		// Kind 0 marks a contact online when its identity code is in the set of connected peers.
		0 -> contacts.map { (it as Contact).let { contact -> contact.copy(isOnline = selected.contains(contact.identityCode)) } }
		else -> (contacts + selected).distinctBy { (it as Message).id }.sortedWith(compareByDescending { (it as Message).timestamp })
	}
		}
}
