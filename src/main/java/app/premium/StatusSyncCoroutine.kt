package app.premium

import kotlinx.coroutines.CoroutineScope

/**
 * Launched by AppNavigator's init: asks the sync server for the premium status, then keeps the
 * view model's status in step with every status the premium manager publishes.
 */
class StatusSyncCoroutine(
    private val viewModel: AppNavigator,
    // The variant of the compiled lambda; 7 is the status sync, the only one.
    @Suppress("UNUSED_PARAMETER") variant: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * The refresh runs once, before collecting. collect then suspends until the flow completes or
     * the scope is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.premiumManager.refresh()
        viewModel.premiumManager.status.collect { viewModel.mutableState.value = it }
    }
}
