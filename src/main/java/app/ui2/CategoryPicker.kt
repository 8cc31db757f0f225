/*
 * Lays out a category chooser inside a column: a heading with the count, a search field, load and
 * retry status, a scrolling list of rows and a Done button. Tapping a row reports its category
 * through onQueryChange. The row whose category matches the current query is marked selected and
 * carries the shared focus requester, which is requested once when the picker enters composition.
 * The search field edits only searchText, and the rows are the items list as passed in.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.SeekLabelContent
import dev.zenrara.kstream.content.CategoryItem
import ui.components.TvKit
import dev.zenrara.kstream.ui.theme.AppColors
import dev.zenrara.kstream.ui.theme.ThemeBlueGold

@Composable
private fun ColumnScope.CategoryPicker(
    categories: List<CategoryItem>,
    style: AppColors,
    loading: Boolean,
    failed: Boolean,
    onRetry: () -> Unit,
    query: String,
    onQueryChange: (String) -> Unit,
    items: List<Pair<String?, String>>,
    onDone: () -> Unit,
    focusRequester: FocusRequester,
    searchText: MutableState<String>,
) {
    // Runs once per entry. runCatching swallows the error requestFocus throws when no row is
    // selected, because only a selected row attaches the requester.
    LaunchedEffect(Unit) { runCatching { focusRequester.requestFocus() } }
    TvKit.Eyebrow("${categories.size} categories")
    Text("Choose a category", color = style.textPrimary, fontSize = 24.sp)
    OutlinedTextField(
        value = searchText.value,
        onValueChange = { searchText.value = it },
        modifier = Modifier.fillMaxWidth(),
        placeholder = { SeekLabelContent(style, 12).invoke(currentComposer, 0) },
        singleLine = true,
        shape = RoundedCornerShape(10.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedContainerColor = style.surface,
            unfocusedContainerColor = style.surface,
            cursorColor = style.cursor,
            focusedBorderColor = style.accent,
            unfocusedBorderColor = style.outline,
        ),
    )
    // The loading and failure flags are independent, so both lines can show at the same time.
    if (loading) Text("Loading categories…", color = style.textMuted, fontSize = 14.sp)
    if (failed) TvKit.TvButton("Retry categories", onClick = onRetry)
    LazyColumn(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // Keys join both parts, so a null category labelled All gives "null:All", and pairs must
        // be unique because Compose rejects duplicate keys in one list. Selection compares trimmed
        // text ignoring case, so the query " news " selects "News". A null category compares as
        // empty and is selected when the query is blank, and tapping it sends an empty query.
        items(items, key = { "${it.first}:${it.second}" }) { (category, label) ->
            CategoryPickerRow(
                category = category,
                label = label,
                selected = query.trim().equals(category?.trim().orEmpty(), ignoreCase = true),
                focusRequester = focusRequester,
                onClick = { onQueryChange(category.orEmpty()) },
            )
        }
    }
    TvKit.TvButton("Done", onClick = onDone)
}

/**
 * Draws one row with a check or circle mark and a one-line label, tinted while it is selected or
 * focused.
 */
@Composable
private fun CategoryPickerRow(
    category: String?,
    label: String,
    selected: Boolean,
    focusRequester: FocusRequester,
    onClick: () -> Unit,
) {
    // Set from onFocusChanged, so keyboard or remote focus highlights the row just as selection
    // does.
    var focused by remember { mutableStateOf(false) }
    // Colors come from ThemeBlueGold whatever style the picker itself receives.
    val style = ThemeBlueGold
    // Only selected rows attach the requester. onFocusChanged sits ahead of clickable so it sees
    // the focus of the clickable. clip comes before background so the tint has rounded corners,
    // and padding comes after clickable so the padded area also responds to clicks.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (selected) Modifier.focusRequester(focusRequester) else Modifier)
            .onFocusChanged { focused = it.isFocused }
            .clip(RoundedCornerShape(6.dp))
            .background(if (selected || focused) style.outline.copy(alpha = 0.28f) else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The mark depends on selection.
        Text(
            text = if (selected) "✓" else "○",
            color = if (selected || focused) style.surface else style.textMuted,
            fontSize = 16.sp,
            modifier = Modifier.width(24.dp),
        )
        Text(
            text = label,
            color = if (selected || focused) style.surface else style.accent,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )
    }
}
