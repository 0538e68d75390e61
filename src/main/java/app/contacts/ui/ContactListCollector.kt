/*
 * Backs up each contact list the view model emits once sync is on, after a delay that a newer list
 * restarts.
 */
package app.contacts.ui

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.p2p.messenger.domain.model.Contact
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ContactListCollector(val viewModel: ContactsViewModel) : FlowCollector<List<Contact>> { override suspend fun emit(value: List<Contact>) {
			val list = value
			// Skips lists while sync is off, and skips empty lists.
			if (!(viewModel.syncEnabled) || list.isEmpty()) null
			else {
					val s = Gson().toJson(list)
							val hash = s.hashCode()
							// lastHash changes only after an upload succeeds, so an unchanged list
							// is not scheduled again.
							if (hash == viewModel.lastHash) null
							else {
									// Cancelling first means a newer list replaces the pending
									// upload.
									viewModel.syncJob?.cancel()
											viewModel.syncJob = viewModel.viewModelScope.launch { DelayedHashSaver(viewModel, s, hash).save() }
								}
				}
		} }
