/*
 * Stores the auto sign-in flag as a Boolean under the AUTO_SIGN_IN key.
 */
package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun setAutoSignInLambda(prefsProxy: MutablePreferences, enabled: Boolean) { prefsProxy.set(SettingsRepository.Keys.AUTO_SIGN_IN, enabled) }
