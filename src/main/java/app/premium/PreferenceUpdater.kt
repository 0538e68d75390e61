/*
 * Suspends until DataStore's edit commits the value under key, adding the entry or replacing an
 * existing one.
 */
package app.premium

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun updatePreference(
    dataStore: DataStore<Preferences>,
    key: Preferences.Key<Boolean>,
    value: Boolean) {

    dataStore.edit { mutablePreferences
        -> mutablePreferences[key] = value
    }
}
