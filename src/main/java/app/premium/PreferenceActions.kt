/*
 * Sets the mandatory biometrics flag without waiting, and provides a suspending function that
 * empties the whole store.
 */
package app.premium

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.preferences.PreferenceKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches the write on the scope and returns at once, so the flag may still be unset when this
 * function returns.
 */
fun disableMandatoryBiometrics(scope: CoroutineScope, dataStore: DataStore<Preferences>) {
    scope.launch {
        dataStore.edit { prefs -> prefs[PreferenceKeys.mandatoryBiometrics] = false }
    }
}

/**
 * Works like disableMandatoryBiometrics but stores true. The write finishes asynchronously.
 */
fun enableMandatoryBiometrics(scope: CoroutineScope, dataStore: DataStore<Preferences>) {
    scope.launch {
        dataStore.edit { prefs -> prefs[PreferenceKeys.mandatoryBiometrics] = true }
    }
}

/**
 * Removes every key in this store, not only PreferenceKeys.mandatoryBiometrics.
 */
suspend fun clearPreferences(dataStore: DataStore<Preferences>) {
    dataStore.edit { prefs -> prefs.clear() }
}
