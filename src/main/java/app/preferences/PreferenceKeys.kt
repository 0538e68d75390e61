package app.preferences

import androidx.datastore.preferences.core.booleanPreferencesKey

/** Keys of the settings DataStore that more than one screen reads. */
object PreferenceKeys {
    /**
     * Mandatory biometrics: written by the settings switch (enableFlag/disableFlag), read by the
     * onboarding screen, which then asks for a biometric prompt before it leaves.
     */
    val flag = booleanPreferencesKey("mandatory_biometrics")
}
