/*
 * Builds the body of a font picker dialog. It is a bordered, rounded box at 45% width that holds a
 * title, then either an empty-list message or a lazy list of font rows, then a close button.
 * FontSelectionDialogContent is invoked as a raw (Composer, Int) function and forwards that call
 * to its composable Content. The rows come from FontListContentLambda, which builds one
 * ItemsIndexedContent and reuses it for every row. fonts and fontRequesters are passed together
 * both to the row builder and to the close button's up handler, so they are expected to line up by
 * index.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.actions.UiActionHandler
import dev.zenrara.kstream.ui.theme.AppColors
import dev.zenrara.kstream.ui.theme.AppFonts
import ui.util.ModifierUtils
import kotlinx.coroutines.CoroutineScope

internal class FontSelectionDialogContent(
    private val colors: AppColors,
    private val selected: AppFonts,
    private val fonts: List<AppFonts>,
    private val fontRequesters: List<FocusRequester>,
    private val onSelect: (AppFonts) -> Unit,
    private val scope: CoroutineScope,
    private val onDismiss: () -> Unit,
    private val dismissRequester: FocusRequester
) : Function2<Composer, Int, Unit> {
    /**
     * Content is held as a composable lambda so that invoke can reach it through the plain
     * two-argument function shape.
     */
    private val body: @Composable () -> Unit = { Content() }

    /**
     * The composable lambda is treated as a plain (Composer, Int) function, and the caller's
     * composer and change flags are passed straight through.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (body as Function2<Composer, Int, Unit>).invoke(composer, changed)

    @Composable
    private fun Content() {
        // rounded and roundedBorder both use radius 12, so the fill corners and the border corners
        // match. padding comes last in the chain, so the 24 dp sits inside the border.
        Box(
            modifier = ModifierUtils.roundedBorder(
                12f,
                ModifierUtils.rounded(Modifier.fillMaxWidth(0.45f), 12f).background(colors.background),
                1.dp,
                colors.border
            ).padding(24.dp)
        ) {
            Column {
                // The title is drawn in the selected font's family, so the heading previews the
                // current choice.
                Text(
                    text = "Font",
                    color = colors.title,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = selected.fontFamily
                )
                Spacer(modifier = Modifier.height(16.dp))
                // An empty fonts list shows a message in place of the lazy list.
                if (fonts.isEmpty()) {
                    Text(
                        text = "No fonts available",
                        color = colors.textSecondary,
                        fontSize = 14.sp,
                        fontFamily = selected.fontFamily
                    )
                } else {
                    // Rows are spaced 8 dp apart. Each row is emitted by FontListContentLambda,
                    // which calls the shared ItemsIndexedContent with the row's index.
                    LazyColumn(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        content = FontListContentLambda(fonts, selected, fontRequesters, onSelect, scope, onDismiss, dismissRequester)
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                // The close button's up handler is a UiActionHandler of kind 11 built from fonts
                // and fontRequesters, cast to a no-argument function.
                DialogCloseButton(dismissRequester, onDismiss, onUp = UiActionHandler(11, fonts, fontRequesters) as () -> Unit)
            }
        }
    }
}

/**
 * The font list's rows: one ItemsIndexedContent row per font (what ScreenLambda kind 0 builds;
 * ScreenLambda itself is not in the build yet).
 */
internal fun FontListContentLambda(
    fonts: List<AppFonts>, selected: AppFonts, fontRequesters: List<FocusRequester>, onSelect: (AppFonts) -> Unit,
    scope: CoroutineScope, onDismiss: () -> Unit, dismissRequester: FocusRequester,
): LazyListScope.() -> Unit = {
    val row = ItemsIndexedContent(fonts, selected, fontRequesters, onSelect, scope, onDismiss, fonts.indices.toList(), dismissRequester)
    items(fonts.size) { row.invoke(this, it, currentComposer, 0) }
}
