package settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/** The app's settings (Preferences DataStore, one per process). */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/** Set once an identity exists: MainActivity starts at contacts then, else at onboarding. */
val PASSWORD_HASH_KEY = stringPreferencesKey("password_hash")

/** The auto-lock switch of the settings screen: whether going to the background locks the app. */
val AUTO_LOCK_KEY = booleanPreferencesKey("auto_lock_enabled")
