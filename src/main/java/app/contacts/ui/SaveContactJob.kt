/*
 * Deletes the contact for kind 0. Other kinds save it trimmed, with the code upper-cased using
 * Locale.ROOT.
 */
package app.contacts.ui

import com.p2p.messenger.domain.model.Contact
import java.util.Locale

class SaveContactJob(val kind: Int, val contact: Contact, val viewModel: ContactsViewModel) {
	suspend fun run() {
		when (kind) {
		0 -> viewModel.contactRepository.deleteContact(contact)
		else -> viewModel.contactRepository.saveContact(contact.copy(identityCode = contact.identityCode.trim().uppercase(Locale.ROOT), alias = contact.alias.trim()))
	}
		}
}
