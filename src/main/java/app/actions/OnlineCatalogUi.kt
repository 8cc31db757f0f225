/*
 * A Material button labelled "Browse online" that runs action when clicked and carries the
 * caller's FocusRequester, so the screen can move focus onto it.
 */
package app.actions

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

/** Home tile that opens the online catalogue. */
@Composable
fun OnlineEntry(focusRequester: FocusRequester, action: () -> Unit) {
    Button(onClick = action, modifier = Modifier.focusRequester(focusRequester)) { Text("Browse online") }
}
