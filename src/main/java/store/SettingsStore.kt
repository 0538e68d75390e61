package store

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** The settings DataStore as the settings screen passes it on (DataStores.getSettingsStore). */
typealias SettingsStore = DataStore<Preferences>
