/*
 * Shows content in a Compose Dialog as a panel 430 dp wide and full height. The outer Box fills
 * the dialog and aligns the panel to CenterEnd, which is the right edge in left-to-right layouts.
 * How much of the screen the dialog covers depends on the properties passed in.
 */
package dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import dev.zenrara.kstream.ui.theme.ThemeLocals

/** A drawer dialog: a 430 dp panel along the right edge of the screen. */
@Composable
fun DialogHost(onDismissRequest: () -> Unit, properties: DialogProperties, content: @Composable () -> Unit) {
    Dialog(onDismissRequest = onDismissRequest, properties = properties) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.CenterEnd) {
            // The background comes before the padding in the chain, so the panel colour also fills
            // the 24 dp and 28 dp padding around the content.
            Box(
                Modifier.width(430.dp).fillMaxHeight()
                    .background(ThemeLocals.colors.current.panelBackground)
                    .padding(horizontal = 24.dp, vertical = 28.dp),
            ) { content() }
        }
    }
}
