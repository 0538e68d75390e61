package app.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.update.UpdateInfo
import com.p2p.messenger.presentation.MainActivity
import kotlinx.coroutines.launch

class ActivityLifecycleObserver(
    private val lifecycleOwner: LifecycleOwner,
    private val autoLockEnabled: MutableState<Boolean?>,
    private val sessionLocked: MutableState<Boolean>,
    private val activity: MainActivity,
    private val updateInfo: MutableState<UpdateInfo?>,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Order matters: the lock is set first, then the background job is launched.
            Lifecycle.Event.ON_STOP -> {
                // Lock the session when the app leaves the foreground, if locking is on.
                if (autoLockEnabled.value == true) {
                    sessionLocked.value = true
                }
                // Launched in lifecycleScope, so the job is cancelled if the owner is destroyed.
                lifecycleOwner.lifecycleScope.launch {
                    // Chat data is cleared before the client buffers are released.
                    activity.chatRepository.clearAll()
                    activity.p2pClient.clearBuffers()
                }
            }

            Lifecycle.Event.ON_RESUME -> {
                // Every resume starts a new check that writes into updateInfo; several
                // resumes may start overlapping jobs.
                lifecycleOwner.lifecycleScope.launch { updateInfo.value = activity.updateManager.checkForUpdate() }
            }

            else -> Unit
        }
    }
}
