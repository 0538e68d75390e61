package prefs

import androidx.datastore.preferences.core.Preferences

/** A boolean setting's key in the settings DataStore. */
typealias PreferenceKey = Preferences.Key<Boolean>
