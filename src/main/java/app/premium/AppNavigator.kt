package app.premium

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.compat.NightModeMapper
import app.compat.NightModeRegistry
import app.compat.Reflect
import app.crypto.KeyManager
import app.premium2.PremiumManager
import app.premium2.Status as PremiumStatus
import app.theme.ThemeMode
import app.theme.ThemeSupport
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
     * Starts as not premium with "trial" until the launched status sync updates it.
     */
    val mutableState = MutableStateFlow(PremiumStatus(false, "trial"))
    val state: StateFlow<PremiumStatus> = mutableState.asStateFlow()

    init {
        viewModelScope.launch(block = StatusSyncCoroutine(this, 7))
    }

    fun setThemeMode(s: String) {
        viewModelScope.launch {
            // "system" maps directly to SYSTEM; any other name goes through fromName.
            val theme = if (s == "system") ThemeMode.SYSTEM else ThemeMode.fromName(s)
            if (ThemeSupport.isSupported()) {
                NightModeRegistry.pending()?.let { Reflect.setField(it, NightModeMapper.toDelegate(theme.modeValue())) }
            } else if (theme != NightModeRegistry.current) {
                synchronized(NightModeRegistry.monitor) {
                    NightModeRegistry.current = theme
                    NightModeRegistry.applyMode()
                }
            }
        }
    }
}
