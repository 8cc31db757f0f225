package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.components.TvKit

/** One option of a choice list: [label], marked while [selected]; OK runs [onClick]. */
@Composable
fun ChoiceRow(label: String, selected: Boolean, modifier: Modifier, onClick: () -> Any?) {
    TvKit.TvButton(label, modifier, selected = selected, fullWidth = true) { onClick() }
}
