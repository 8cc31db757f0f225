/*
 * Shows the browse filter-and-sort drawer in a dialog. The overload taking a section forwards to
 * BrowseFilterDrawer. BrowseFilterDrawer keeps the working options and a focus requester for Apply
 * in remembered state and hands both to BrowseLambdas, which builds the drawer's column content.
 */
package app.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.window.DialogProperties

import dev.zenrara.kstream.content.BrowseOptions

import dialog.DialogHost

@Composable
fun BrowseDrawer(
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Turning off usePlatformDefaultWidth lets the dialog size itself instead of taking the
    // platform's default width, and a dismiss request goes straight to onDismiss.
    DialogHost(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
        content = { Column { content() } },
    )
}

@Composable
fun BrowseFilterDrawer(
    filter: ContentFilter,
    initial: BrowseOptions?,
    onDismiss: () -> Unit,
    onApply: (BrowseOptions) -> Unit,
) {
    // Seeded from initial, which may be null, on the first composition only, so edits survive
    // recomposition and later changes to initial are not picked up.
    val options = remember { mutableStateOf(initial) }
    val applyFocusRequester = remember { FocusRequester() }

    BrowseDrawer(
        onDismiss = onDismiss,
        content = BrowseLambdas(
            filter = filter,
            applyFocusRequester = applyFocusRequester,
            options = options,
            onApply = onApply,
            onDismiss = onDismiss,
        )
    )
}

/** The filters & sort drawer of [section], starting from [options]; Apply hands the result to [onApply]. */
@Composable
fun BrowseDrawer(
    section: MenuSection2,
    options: BrowseOptions,
    onDismiss: () -> Unit,
    onApply: (BrowseOptions) -> Unit,
) {
    BrowseFilterDrawer(section, options, onDismiss, onApply)
}
