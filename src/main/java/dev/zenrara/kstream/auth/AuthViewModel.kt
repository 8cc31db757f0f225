/*
 * Runs the sign-in flow for the UI. On creation it collects the stored config from the repository
 * into savedConfigState, while user actions replace uiState. Manual and automatic sign-in both go
 * through signInWithConfig, which calls the API and then either saves or clears the stored config.
 * Auto sign-in proceeds only when settings allow it, a saved config is present, and no sign-in,
 * load, edit mode or suppression is active. Sign-out, edit mode and an unreadable saved config set
 * the suppression flag, so auto sign-in does not fire again straight away.
 */
package dev.zenrara.kstream.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.AuthApi
import dev.zenrara.kstream.settings.SettingsState
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import timber.log.Timber

class AuthViewModel
    @Inject
    internal constructor(
        private val repository: AuthRepository,
        private val api: AuthApi,
    ) : ViewModel() {
        // Writers always replace the whole state object, so collectors see each change as one
        // emission.
        private val _uiState = MutableStateFlow(AuthUiState())
        val uiState: StateFlow<AuthUiState> = _uiState

        private val _savedConfigState = MutableStateFlow(SavedConfigState())
        val savedConfigState: StateFlow<SavedConfigState> = _savedConfigState

        init {
            // Collection lasts for the ViewModel's lifetime. Each emission marks loaded as true,
            // even when no config is stored.
            viewModelScope.launch {
                repository
                    .getAuthConfig()
                    .catch { cause ->
                        // An unreadable saved sign-in is treated as no saved config; other errors propagate.
                        if (cause is IOException) {
                            Timber.w("Saved sign-in could not be read")
                            _uiState.value = _uiState.value.copy(
                                errorMessage = "Could not read saved sign-in. Please sign in again.",
                                autoSignInSuppressed = true,
                            )
                            // Emitting null lets collect still record loaded = true with no
                            // config, so anything waiting on the load can continue.
                            emit(null)
                        } else {
                            throw cause
                        }
                    }
                    .collect { config ->
                        _savedConfigState.value = SavedConfigState(loaded = true, config = config)
                    }
            }
        }

        private fun signInWithConfig(config: AuthConfig, rememberLogin: Boolean) {
            // Drops a second request while one is in flight, such as a double tap.
            if (_uiState.value.isLoading) return
            // Captured before the loading flag is set, so a failure rebuilds from the pre-attempt
            // state.
            val previous = _uiState.value
            _uiState.value = previous.copy(
                isLoading = true,
                errorMessage = null,
                autoSignInSuppressed = false,
            )
            viewModelScope.launch {
                api
                    .authenticate(config)
                    .onSuccess {
                        // Without rememberLogin, any earlier saved config is removed so it cannot
                        // be used for auto sign-in later.
                        if (rememberLogin) {
                            repository.save(config)
                        } else {
                            repository.clear()
                        }
                        // A fresh state on success drops leftover errors, edit mode and
                        // suppression.
                        _uiState.value = AuthUiState(
                            isSignedIn = true,
                            activeConfig = config,
                        )
                    }
                    .onFailure { e ->
                        Timber.e(e, "Authentication failed")
                        // Keeps the attempted config alongside the previous active one.
                        _uiState.value = previous.copy(
                            previous.isSignedIn,
                            false,
                            e.message ?: "Login failed",
                            previous.activeConfig,
                            config,
                        )
                    }
            }
        }

        fun enterEditMode() {
            val activeConfig = _uiState.value.activeConfig
            // Only the active config survives; every other field returns to its default.
            _uiState.value = AuthUiState(
                activeConfig = activeConfig,
                isEditingList = true,
                autoSignInSuppressed = true,
            )
        }

        fun signIn(
            domain: String,
            clientId: String,
            clientSecret: String,
            redirectUri: String,
            rememberLogin: Boolean,
        ) {
            // An explicit sign-in lifts suppression, even if the guard in signInWithConfig then
            // drops the call.
            _uiState.value = _uiState.value.copy(autoSignInSuppressed = false)
            signInWithConfig(
                AuthConfig(
                    listName = domain.trim(),
                    baseUrl = clientId.trim(),
                    username = clientSecret.trim(),
                    password = redirectUri,
                ),
                rememberLogin = rememberLogin,
            )
        }

        fun signOut() {
            // The stored config is cleared before the state resets, so a later tryAutoSignIn
            // cannot pick it up.
            viewModelScope.launch {
                repository.clear()
                _uiState.value = AuthUiState(autoSignInSuppressed = true)
            }
        }

        fun tryAutoSignIn(state: SettingsState) {
            val current = _uiState.value
            // Any of these states means a sign-in already happened, is running, or was
            // deliberately paused.
            if (current.isSignedIn || current.isLoading || current.isEditingList ||
                current.autoSignInSuppressed
            ) {
                return
            }
            // Both settings must be on. Auto sign-in reuses the config with rememberLogin = true,
            // so it stays stored.
            if (!state.autoSignIn || !state.rememberLogin) return
            // Null before the first load finishes or when nothing is stored; in either case
            // nothing happens.
            _savedConfigState.value.config?.let { config ->
                signInWithConfig(config, rememberLogin = true)
            }
        }

        /**
         * Sign out. When [keepSaved] is true the saved sign-in is kept; otherwise it is cleared.
         */
        fun signOut(keepSaved: Boolean) {
            viewModelScope.launch {
                // With keepSaved, the stored config remains, but the suppression flag still blocks
                // auto sign-in until the next explicit sign-in.
                if (!keepSaved) {
                    repository.clear()
                }
                _uiState.value = AuthUiState(autoSignInSuppressed = true)
            }
        }
    }
