/*
 * Shows a two-level Compose editor for online search filters. The first level lists the facets;
 * choosing one opens its options or a free-text field. Each choice writes straight into the
 * pending map, which the caller owns. The finished map leaves the editor only through onApply, and
 * Cancel calls onCancel without touching pending. The local pickerKey decides which level is
 * shown, and one FocusRequester on the first row of the visible list is aimed again after every
 * level change.
 */
package app.actions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.unit.dp
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import dev.zenrara.kstream.ui.theme.AppTheme

/** Facet editor overlay.
 ** Edits the pending filters and hands them over only on Apply. */
@Composable
private fun OnlineFilters(
    facets: List<OnlineFacet>,
    pending: MutableState<Map<String, String>>,
    onApply: (Map<String, String>) -> Unit,
    onCancel: () -> Unit,
) {
    // Holds the key of the facet being edited. When no facet has this key, picker is null and the
    // facet list is shown.
    val pickerKey = remember { mutableStateOf("") }
    // Holds the text typed for a text facet. It reaches pending only when Back is pressed, so it
    // never writes on each keystroke.
    val text = remember { mutableStateOf("") }
    val picker = facets.find { it.key == pickerKey.value }
    val focusRequester = remember { FocusRequester() }
    val list = rememberLazyListState()

    Column {
        // Runs again whenever the open facet or the facet list changes, so the shared requester,
        // now bound to the first row of the new list, gets focus.
        LaunchedEffect(pickerKey.value, facets) { retryFocus(focusRequester) }

        Eyebrow("Online / Refine")
        Text(picker?.label ?: "Filters & sort", color = AppTheme.colors.textPrimary, fontSize = 26.sp)
        // The field is shown whenever a picker is open, whatever the facet's input type.
        picker?.let {
            OutlinedTextField(
                value = text.value,
                onValueChange = { text.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Value") },
                singleLine = true,
            )
        }
        // weight(1f) gives the list the height that is left, so the button row below it stays on
        // screen.
        LazyColumn(
            Modifier.weight(1f),
            state = list,
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // itemsIndexed returns Unit, never null, so the elvis branch runs only when no picker
            // is open.
            picker?.let { field ->
                itemsIndexed(field.options ?: emptyList()) { index, option ->
                    TvListItem(
                        title = option.label,
                        selected = pending.value[field.key] == option.value,
                        autofocus = index == 0,
                        focusRequester = if (index == 0) focusRequester else null,
                    ) {
                        // Map plus replaces any earlier value for the key. For example,
                        // {"year":"2019"} becomes {"year":"2020"}. After the choice the editor
                        // returns to the facet list.
                        pending.value = pending.value + (field.key to option.value)
                        pickerKey.value = ""
                    }
                }
            } ?: items(facets) { field ->
                TvListItem(
                    title = field.label,
                    value = if (field.input == "text") pending.value[field.key] ?: "any"
                    else field.options?.find { it.value == pending.value[field.key] }?.label ?: "any",
                    autofocus = facets.indexOf(field) == 0,
                    focusRequester = if (facets.indexOf(field) == 0) focusRequester else null,
                ) {
                    // A select facet opens its option list. A text facet opens the field with the
                    // current value preloaded. Any other input type stores an empty-string value
                    // for the key right away, without opening a picker.
                    if (field.input == "select") pickerKey.value = field.key
                    else if (field.input == "text") {
                        text.value = pending.value[field.key].orEmpty()
                        pickerKey.value = field.key
                    } else pending.value = pending.value + (field.key to "")
                }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (picker == null) {
                // Hands over the current map. pending is neither cleared nor copied here.
                TvButton("Apply", filled = true) { onApply(pending.value) }
                // Clears every choice, but the editor stays open and nothing is applied.
                TvButton("Reset") { pending.value = emptyMap() }
                TvButton("Cancel", onClick = onCancel)
            } else TvButton("Back") {
                // Leaves the picker; for a text facet the typed text is written to pending first.
                if (picker.input == "text") {
                    // Empty text removes the key instead of storing an empty value.
                    pending.value = if (text.value.isEmpty()) pending.value - picker.key
                    else pending.value + (picker.key to text.value)
                }
                // Clearing both the key and the buffer returns to the facet list and makes the
                // next text facet start from its own stored value.
                pickerKey.value = ""
                text.value = ""
            }
        }
    }
}
