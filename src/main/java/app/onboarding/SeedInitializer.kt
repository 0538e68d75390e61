/*
 * Coroutine body that works on an OnboardingViewModel. Variant 0 clears identityCode when a seed
 * is already stored. Other variants generate and store a new seed, then publish it to the view
 * model state.
 */
package app.onboarding

import android.util.Base64
import app.keys.KeyManager
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SeedInitializer(
    private val viewModel: OnboardingViewModel,
    private val variant: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                if (viewModel.keyManager.preferences().contains(KeyManager.SEED_KEY)) {
                    val mutableState = viewModel.mutableState
                    mutableState.value = mutableState.value.copy(identityCode = null)
                }
            }
            else -> {
                val keyManager = viewModel.keyManager
                val mutableState = viewModel.mutableState
                mutableState.value = mutableState.value.copy(isGenerating = true)
                val mnemonicManager = viewModel.mnemonicManager
                val picked = ArrayList<String>()
                // words aliases picked, so the words added in the loop are what generateSeed and
                // seedPhrase see.
                var words: List<String> = picked
                val size = mnemonicManager.wordList.size
                if (size == 0) {
                    words = emptyList()
                } else {
                    // Picks 12 random words from the word list
                    for (i in 0 until 12) {
                        // Draws with replacement, so a word can repeat; with 2048 words, each
                        // index falls in 0..2047.
                        val index = mnemonicManager.random.nextInt(size)
                        picked.add(mnemonicManager.wordList[index])
                    }
                }
                val seed = mnemonicManager.generateSeed(words)
                // Base64.DEFAULT adds line breaks, so the stored string contains newlines.
                val encoded = Base64.encodeToString(seed, Base64.DEFAULT)
                // commit() writes synchronously, and its Boolean result is not checked.
                keyManager.preferences().edit().putString(KeyManager.SEED_KEY, encoded).commit()
                // Called after commit, so the new seed is already in preferences.
                val identityCode = keyManager.loadIdentityCode()
                viewModel.viewModelScope.launch(
                    block = SeedSavedJob(viewModel, null, 0) as suspend CoroutineScope.() -> Unit
                )
                // Runs without waiting for SeedSavedJob, which was only launched.
                mutableState.value = mutableState.value.copy(
                    isGenerating = false,
                    identityCode = identityCode,
                    seedPhrase = words,
                    hasRecoveryError = false
                )
            }
        }
    }
}
