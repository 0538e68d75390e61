package storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import settings.dataStore

/** Holds the app's settings DataStore (settings.dataStore); MainActivity has it injected. */
class DataStoreManager(context: Context) {
    /**
     * The same instance as settings.dataStore, since the preferencesDataStore delegate keeps one
     * DataStore per name in a process.
     */
    val dataStore: DataStore<Preferences> = context.dataStore
}
