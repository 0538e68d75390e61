/*
 * Holds a store, key and value fixed at construction, and writes them through updatePreference in
 * a new coroutine when launch is called.
 */
package app.premium

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PreferenceLauncher(
    private val dataStore: DataStore<Preferences>,
    private val key: Preferences.Key<Boolean>,
    private val value: Boolean
) {
    /**
     * Returns at once, and each call starts a separate write.
     */
    fun launch(scope: CoroutineScope){
        scope.launch {
            updatePreference(dataStore, key, value)
        }
    }
}
