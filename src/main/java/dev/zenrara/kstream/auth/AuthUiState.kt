package dev.zenrara.kstream.auth

data class AuthUiState(
    val isSignedIn: Boolean = false,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val activeConfig: AuthConfig? = null,
    val attemptedConfig: AuthConfig? = null,
    val isEditingList: Boolean = false,
    val autoSignInSuppressed: Boolean = false,
)
