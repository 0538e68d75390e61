/*
 * Immutable snapshot of onboarding progress, identity, seed phrase and error flags; isLoading and
 * recoveryWords default to false and empty.
 */
package app.onboarding

data class OnboardingState(
    val isGenerating: Boolean,
    val isRestoringData: Boolean,
    val identityExists: Boolean,
    val identityCode: String?,
    val seedPhrase: List<String>,
    val hasRecoveryError: Boolean,
    val diagnosticId: String?,
    val hasDiagnosticError: Boolean,
    val isLoading: Boolean = false,
    val recoveryWords: List<String> = emptyList()
)
