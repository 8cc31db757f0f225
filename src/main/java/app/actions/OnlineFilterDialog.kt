package app.actions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.ui2.CategoryRow
import dev.zenrara.kstream.ui.theme.ThemeLocals
import ui.components.TvKit

/**
 * The catalogue's filters and sort: one row per facet ("Genre · All"); OK opens the facet's
 * options, which a typed text narrows. The choices reach [onApply] only on Apply.
 */
@Composable
fun OnlineFilterDialog(
    facets: List<OnlineFacet>,
    selected: Map<String, String>,
    onDismiss: () -> Unit,
    onApply: (Map<String, String>) -> Unit,
) {
    val values: MutableState<Map<String, String>> = remember { mutableStateOf(selected) }
    // The key of the facet whose options are shown; null shows the facets.
    val expanded: MutableState<String?> = remember { mutableStateOf(null) }
    val text = remember { mutableStateOf("") }
    // The facets opened so far; focus comes back to the last of them.
    val opened = remember { ArrayList<OnlineFacet>() }
    val focus = remember { FocusRequester() }
    val colors = ThemeLocals.colors.current
    val facet = facets.find { it.key == expanded.value }
    LaunchedEffect(expanded.value, facets) { FocusRetryJob(focus, 1).run() }
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier.width(560.dp).background(colors.panelBackground, RoundedCornerShape(16.dp)).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            TvKit.Eyebrow("Online / Refine")
            Text(facet?.label ?: "Filters & sort", color = colors.textPrimary, fontSize = 24.sp)
            if (facet == null) {
                if (facets.isEmpty()) {
                    Text("Options will appear when the catalogue finishes loading.", color = colors.textSecondary)
                }
                LazyColumn(Modifier.heightIn(max = 320.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    itemsIndexed(facets) { index, item ->
                        val choice = item.choices.find { it.value == values.value[item.key].orEmpty() }
                        val focused = if (opened.isEmpty()) index == 0 else item == opened.last()
                        CategoryRow(
                            item.label + " · " + (choice?.label ?: "All"),
                            !values.value[item.key].isNullOrEmpty(),
                            Modifier.testTag("online-facet-" + item.key).then(if (focused) Modifier.focusRequester(focus) else Modifier),
                        ) {
                            opened.add(item)
                            expanded.value = item.key
                            text.value = ""
                        }
                    }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TvKit.TvButton("Apply", selected = true, modifier = if (facets.isEmpty()) Modifier.focusRequester(focus) else Modifier) {
                        onApply(values.value)
                    }
                    TvKit.TvButton("Reset") { values.value = emptyMap() }
                    TvKit.TvButton("Cancel", onClick = onDismiss)
                }
            } else {
                OutlinedTextField(
                    value = text.value,
                    onValueChange = { text.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("Find an option") },
                    singleLine = true,
                )
                val options = facet.choices.filter { it.label.contains(text.value, ignoreCase = true) }
                LazyColumn(Modifier.heightIn(max = 280.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    itemsIndexed(options) { index, option ->
                        CategoryRow(
                            option.label,
                            values.value[facet.key].orEmpty() == option.value,
                            if (index == 0) Modifier.focusRequester(focus) else Modifier,
                        ) { AddOnlineSubtitleAction(facet, option, values, expanded, text).invoke() }
                    }
                }
                TvKit.TvButton("Back") {
                    expanded.value = null
                    text.value = ""
                }
            }
        }
    }
}
