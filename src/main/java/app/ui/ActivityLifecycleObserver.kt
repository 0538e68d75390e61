package app.ui

import androidx.compose.ui.platform.e3
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.onboarding.OnboardingBackgroundJob
import app.onboarding.UpdateInfo
import com.p2p.messenger.presentation.MainActivity
import h0.c1_2
import kotlinx.coroutines.launch

class ActivityLifecycleObserver(
    private val lifecycleOwner: LifecycleOwner,
    private val sessionLockedFlag: c1_2<Boolean?>,
    private val sessionLocked: c1_2<Boolean>,
    private val activity: MainActivity,
    private val updateInfo: c1_2<UpdateInfo?>,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val lifecycle = lifecycleOwner
        val lockedState = sessionLocked
        val updateInfoState = updateInfo
        when (event) {
            // Order matters: the lock is set first, then the background job is launched.
            Lifecycle.Event.ON_STOP -> {
                // Lock the session when the app leaves the foreground, if locking is on.
                if (sessionLockedFlag.value == true) {
                    lockedState.value = true
                }
                // Launched in lifecycleScope, so the job is cancelled if the owner is destroyed.
                lifecycle.lifecycleScope.launch(block = OnboardingBackgroundJob(activity, null, 10))
            }

            Lifecycle.Event.ON_RESUME -> {
                // Every resume starts a new check that writes into updateInfoState; several
                // resumes may start overlapping jobs.
                lifecycle.lifecycleScope.launch(block = e3(activity, updateInfoState, null, 24))
            }

            else -> Unit
        }
    }
}
