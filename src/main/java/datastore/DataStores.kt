package datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import settings.dataStore

object DataStores {
    /** The app's settings DataStore (settings.dataStore: auto-lock, mandatory biometrics, ...). */
    fun getSettingsStore(context: Context): DataStore<Preferences> = context.dataStore
}
