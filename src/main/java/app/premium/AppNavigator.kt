/*
 * Holds app-wide UI state as a ViewModel. A premium status flow starts from PremiumStatus(false,
 * "trial") and is exposed read-only. A status sync coroutine is started once when the ViewModel is
 * built, and language changes go through AppCompat's per-app locales.
 */
package app.premium

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.keys.KeyManager
import app.premium2.PremiumManager
import app.premium2.Status as PremiumStatus
import com.p2p.messenger.data.local.P2PDatabase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AppNavigator(
    val context: Context,
    val database: P2PDatabase,
    val keyManager: KeyManager,
    val premiumManager: PremiumManager
) : ViewModel() {
    /**
     * Written through mutableState; premiumStatus exposes the same value without allowing writes.
     */
    val mutableState = MutableStateFlow(PremiumStatus(false, "trial"))
    val premiumStatus: StateFlow<PremiumStatus> = mutableState.asStateFlow()

    init {
        // Launched in viewModelScope, so the coroutine is cancelled when the ViewModel is cleared.
        viewModelScope.launch(block = StatusSyncCoroutine(this, 7))
    }

    fun setLanguage(languageTag: String) {
        viewModelScope.launch {
            // "system" maps to the empty list (follow the system); any other name is a language tag.
            val locales = if (languageTag == "system") LocaleListCompat.getEmptyLocaleList() else LocaleListCompat.forLanguageTags(languageTag)
            // This applies the list app-wide, and AppCompat may recreate running activities to
            // show it.
            AppCompatDelegate.setApplicationLocales(locales)
        }
    }
}
