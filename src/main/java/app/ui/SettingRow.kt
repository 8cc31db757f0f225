/*
 * Draws one settings row as a full-width focusable button: the label fills the free space and the
 * value sits at the right edge.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import dev.zenrara.kstream.ui.theme.AppTheme

/** One row of the playback settings dialog: its label, the current value at the end; OK runs onClick. */
@Composable
fun SettingRow(label: String, value: String, focusRequester: FocusRequester, onClick: () -> Unit) {
    // Colours are read from AppTheme on each composition, so a theme change restyles the row.
    val colors = AppTheme.colors
    // The fixed 44 dp height keeps rows even. The requester lets the dialog move focus to this row
    // by code.
    FocusableButton(onClick, Modifier.fillMaxWidth().height(44.dp).focusRequester(focusRequester),
        ButtonDefaults.buttonColors(containerColor = colors.surfaceAlt, contentColor = colors.textPrimary)) {
        // Weight 1f inside the button's row pushes the value to the trailing edge, however long
        // the label is.
        Text(label, Modifier.weight(1f), fontFamily = AppTheme.fontFamily)
        // The secondary colour sets the current value apart from its label.
        Text(value, color = colors.textSecondary, fontFamily = AppTheme.fontFamily)
    }
}
