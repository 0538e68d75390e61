/*
 * Holds onboarding state in a MutableStateFlow and exposes it read-only through state. The
 * injected managers are public, so other code can reach them, such as OnboardingBackgroundJob case
 * 0 calling premiumManager.registerTrial().
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import app.keys.KeyManager
import app.keys.MnemonicManager
import app.premium2.PremiumManager
import app.messaging.ContactStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class OnboardingViewModel(
    val keyManager: KeyManager,
    val mnemonicManager: MnemonicManager,
    val premiumManager: PremiumManager,
    val contactRepository: ContactStore
) : ViewModel() {

    /**
     * Starts with nothing generated or restored, no identity, an empty seed phrase and no errors;
     * isLoading and recoveryWords keep their defaults.
     */
    val mutableState = MutableStateFlow(
        OnboardingState(
            isGenerating = false,
            isRestoringData = false,
            identityExists = false,
            identityCode = null,
            seedPhrase = emptyList(),
            hasRecoveryError = false,
            diagnosticId = null,
            hasDiagnosticError = false
        )
    )
    /**
     * Read-only view of the state; the onboarding jobs update it through mutableState.
     */
    val state: StateFlow<OnboardingState> = mutableState.asStateFlow()
}
