/*
 * Action on an OnboardingViewModel: variant 0 clears the restoring and diagnostic-error flags, and
 * other variants launch seed generation in viewModelScope.
 */
package app.onboarding

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class OnboardingActions(
    private val viewModel: OnboardingViewModel,
    private val variant: Int
) : () -> Unit {

    override fun invoke() {
        when (variant) {
            0 -> {
                val mutableState = viewModel.mutableState
                mutableState.value = mutableState.value.copy(isRestoringData = false, hasDiagnosticError = false)
            }
            else -> {
                // Returns at once; the launched SeedInitializer updates state later.
                viewModel.viewModelScope.launch(block = SeedInitializer(viewModel, 1))
            }
        }
    }
}
