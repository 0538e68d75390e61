package app.onboarding

import android.util.Base64
import android.util.Log
import app.keys.KeyManager
import com.google.gson.Gson
import com.p2p.messenger.domain.model.Contact
import kotlinx.coroutines.delay

/**
 * The restore path (the app branches restoreIdentity/downloadBackup of app/compose/BackupRestoreCoroutine):
 * the words give the seed, which is stored at once like SeedInitializer stores a new one; then the
 * trial is registered and the contacts backup of that identity is downloaded and saved. diagnosticId
 * carries the progress; a word not in the list, a missing backup or a failure ends in hasRecoveryError.
 */
suspend fun OnboardingViewModel.restoreIdentity(words: List<String>) {
    val state = mutableState
    // Set before any work so the restore button stays disabled while this runs.
    state.value = state.value.copy(isRestoringData = true)

    val seed = try {
        mnemonicManager.toSeed(words)
    } catch (e: IllegalArgumentException) {
        // Refused words store nothing, so any previously stored seed is kept.
        state.value = state.value.copy(isRestoringData = false, diagnosticId = "Falha: " + e.message, hasRecoveryError = true)
        return
    }
    val encodedSeed = Base64.encodeToString(seed, Base64.DEFAULT)
    // commit writes synchronously, so the seed is persisted before the code is read back and the
    // trial and backup steps run.
    keyManager.preferences().edit().putString(KeyManager.SEED_KEY, encodedSeed).commit()

    // The identity code is read at once to be shown as diagnosticId: "ab-cd" shows as "ABCD", a null
    // code as "NULL", while the raw, possibly null value is what becomes identityCode.
    val resolvedCode = keyManager.loadIdentityCode()
    val displayCode = resolvedCode?.uppercase()?.replace("-", "") ?: "NULL"
    state.value = state.value.copy(diagnosticId = displayCode)

    premiumManager.registerTrial()
    delay(1000)

    try {
        // Anything thrown from here on is caught below, including a Gson parse failure inside
        // downloadBackup.
        val json = premiumManager.downloadBackup()
        // false: downloadBackup has already set the error state.
        if (!downloadBackup(json, displayCode)) return
    } catch (e: Exception) {
        Log.e("BOO_RESTORE", "Falha crítica na restauração", e)
        state.value = state.value.copy(
            isRestoringData = false,
            diagnosticId = displayCode + "\nFalha: " + e.message,
            hasRecoveryError = true
        )
        return
    }

    // Only success sets recoveryWords, and that is what lets the onboarding screen leave.
    state.value = state.value.copy(
        isLoading = false,
        isRestoringData = false,
        identityCode = resolvedCode,
        recoveryWords = words,
        isGenerating = false,
        hasRecoveryError = false
    )
}

/** Saves the downloaded contacts; false (and the error state) when no backup was found. */
suspend fun OnboardingViewModel.downloadBackup(json: String?, displayCode: String): Boolean {
    val state = mutableState
    if (json == null) {
        state.value = state.value.copy(
            isRestoringData = false,
            diagnosticId = displayCode + "\nErro: Backup não encontrado ou falha de rede",
            hasRecoveryError = true
        )
        return false
    }
    state.value = state.value.copy(diagnosticId = displayCode + "\nDownload: OK")
    val contactsList = Gson().fromJson(json, Array<Contact>::class.java).toList()
    state.value = state.value.copy(diagnosticId = displayCode + "\nDownload: OK | Contatos: ${contactsList.size}")
    // An empty list saves nothing and skips the pause.
    if (contactsList.isNotEmpty()) {
        contactRepository.saveContacts(contactsList)
        state.value = state.value.copy(diagnosticId = displayCode + "\nDownload: OK | Salvo: ${contactsList.size}")
        delay(500)
    }
    // An empty array still counts as success.
    return true
}
