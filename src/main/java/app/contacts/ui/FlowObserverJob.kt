/*
 * Collects one flow. Kind 0 passes contact lists to ContactListCollector, and other kinds apply
 * peer connection events.
 */
package app.contacts.ui

import kotlinx.coroutines.flow.collectLatest

class FlowObserverJob(val kind: Int, val viewModel: ContactsViewModel) {
	suspend fun run() {
		when (kind) {
		0 -> viewModel.contacts.collect(ContactListCollector(viewModel))
		else -> viewModel.p2pClient.connectionEvents.collectLatest { viewModel.onConnectionEvent(it) }
	}
		}
}
