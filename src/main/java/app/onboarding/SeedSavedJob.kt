package app.onboarding

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Launched by SeedInitializer once a new seed is stored: registers the new identity's trial
 * (the body OnboardingBackgroundJob case 0 holds).
 */
class SeedSavedJob(
    private val viewModel: OnboardingViewModel,
    // The constructor arguments of the compiled lambda: no completion yet, and variant 0, the only one.
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") variant: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * scope is not used. The whole job is the single trial registration, run wherever
     * SeedInitializer launches it.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.premiumManager.registerTrial()
    }
}
