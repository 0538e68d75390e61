package app.preferences

import androidx.datastore.preferences.core.booleanPreferencesKey

/** Keys of the settings DataStore that more than one screen reads. */
object PreferenceKeys {
    /**
     * Mandatory biometrics: written by the settings switch (enableMandatoryBiometrics/disableMandatoryBiometrics), read by the
     * onboarding screen, which then asks for a biometric prompt before it leaves.
     */
    val mandatoryBiometrics = booleanPreferencesKey("mandatory_biometrics")
}
