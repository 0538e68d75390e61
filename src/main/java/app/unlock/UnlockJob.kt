package app.unlock

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Launched by BiometricAuthCallback (its lock-screen kind) after a successful prompt: clears the
 * locked flag it is given, as MainActivity's lock screen does through onLockChange(false).
 */
class UnlockJob(
    private val locked: MutableState<Boolean>,
    // The constructor arguments of the compiled lambda: no completion yet, and its variant.
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") variant: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is not used. The write alone recomposes every reader of locked.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        locked.value = false
    }
}
