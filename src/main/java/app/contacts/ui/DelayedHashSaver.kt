package app.contacts.ui

import app.premium2.BackupUploader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Waits ten minutes, uploads the serialized contact list and remembers its hash on success.
class DelayedHashSaver(val viewModel: ContactsViewModel, val json: String, val hash: Int) {
	suspend fun save() {
		// 600000 ms is ten minutes; a newer list cancels this job during the wait.
		delay(600000)
				val uploaded = withContext(Dispatchers.IO) { BackupUploader(viewModel.premiumManager, json).upload() }
				// The hash is recorded only after a successful upload, so a failed upload is
				// retried on the next change.
				if (uploaded) viewModel.lastHash = hash
	}
}
