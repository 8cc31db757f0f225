/*
 * Shows the sign-in form and local-files entry for the signed-out state. The four text fields are
 * held in saveable state keyed by config, so they are prefilled again when a different config
 * arrives. Log In passes the fields in their on-screen order to onSignIn. The loading and error
 * state come only from uiState, which the caller updates. TvTextField ties each field to its
 * MutableState and masks the password.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.auth.AuthUiState

/**
 * The sign-in screen: list name, server URL, user and password, prefilled from [config] when a
 * list is being edited. [onSignIn] gets (list name, server URL, user, password), the order
 * AuthViewModel.signIn takes them; [onPlayLocalFiles] opens local files without an account.
 */
@Composable
fun AuthScreen(
    uiState: AuthUiState,
    config: AuthConfig?,
    onSignIn: (String, String, String, String) -> Unit,
    onPlayLocalFiles: () -> Unit,
) {
    // Keyed by config, a new config object replaces all four fields with its values. The same
    // config keeps user edits across recreation. A null config gives empty fields.
    val listName = rememberSaveable(config) { mutableStateOf(config?.listName.orEmpty()) }
    val serverUrl = rememberSaveable(config) { mutableStateOf(config?.baseUrl.orEmpty()) }
    val username = rememberSaveable(config) { mutableStateOf(config?.username.orEmpty()) }
    val password = rememberSaveable(config) { mutableStateOf(config?.password.orEmpty()) }
    // Remembered, so the same requester stays attached to the first field across recompositions.
    val firstField = remember { FocusRequester() }
    // Runs once when the screen enters composition, putting the cursor in the list name field.
    LaunchedEffect(Unit) { firstField.requestFocus() }
    Column(
        Modifier.fillMaxSize().padding(48.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Sign in")
        // Only the first field gets the focus requester. The others are reached by moving focus.
        TvTextField("List name", listName, Modifier.focusRequester(firstField))
        // The URI keyboard type only changes the on-screen keyboard. It does not check the text.
        TvTextField("Server URL", serverUrl, keyboardType = KeyboardType.Uri)
        TvTextField("Username", username)
        // The Password keyboard type also turns on masking inside TvTextField.
        TvTextField("Password", password, keyboardType = KeyboardType.Password)
        // Read into a local so the smart cast to non-null works for the Text below.
        val error = uiState.errorMessage
        if (error != null) {
            // Shown only while uiState holds a message. It disappears as soon as the state clears
            // it.
            Text(error, color = Color(0xFFFF6B6B))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // Sends the fields exactly as typed, empty strings included, in the order onSignIn
            // expects.
            Button(
                onClick = { onSignIn(listName.value, serverUrl.value, username.value, password.value) },
                enabled = !uiState.isLoading,
            ) {
                // The label follows isLoading, so it changes back when the attempt ends in either
                // success or failure.
                Text(if (uiState.isLoading) "Logging in..." else "Log In")
            }
            // Available even while loading, since only Log In is disabled.
            Button(onClick = onPlayLocalFiles) { Text("Play Local Files") }
        }
    }
}

/**
 * Single-line outlined field of fixed width bound to a MutableState. It is masked only when
 * keyboardType is Password.
 */
@Composable
private fun TvTextField(
    label: String,
    state: MutableState<String>,
    modifier: Modifier = Modifier,
    keyboardType: KeyboardType = KeyboardType.Text,
) {
    // The delegated read makes this field recompose whenever its state changes.
    val value by state
    // Each keystroke writes straight into the caller's state, so the form's lambdas always read
    // the latest text.
    OutlinedTextField(
        value = value,
        onValueChange = { state.value = it },
        modifier = modifier.width(480.dp),
        label = { Text(label) },
        singleLine = true,
        visualTransformation = if (keyboardType == KeyboardType.Password) PasswordVisualTransformation() else androidx.compose.ui.text.input.VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
    )
}
