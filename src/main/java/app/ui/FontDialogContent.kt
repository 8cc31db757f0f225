package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.ui.theme.AppColors
import dev.zenrara.kstream.ui.theme.AppFonts
import dev.zenrara.kstream.ui.theme.AppTheme
import kotlinx.coroutines.CoroutineScope
import ui.components.TvKit
import ui.util.ModifierUtils

/**
 * The font dialog's body (FontSelectionDialog): one FontOption row per font in its own face, the
 * chosen one marked; OK hands the font to [onSelect] and closes (OptionSelectAction 0), Up/Down
 * step through the rows (FocusPreviousAction, FocusNextOrLaunch), then Close.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun FontSelectionDialogContent(
    colors: AppColors,
    selected: AppFonts,
    fonts: List<AppFonts>,
    fontRequesters: List<FocusRequester>,
    onSelect: (AppFonts) -> Unit,
    scope: CoroutineScope,
    onDismiss: () -> Unit,
    dismissRequester: FocusRequester,
) {
    Column(
        ModifierUtils.roundedBorder(12.dp, ModifierUtils.roundedClip(Modifier.fillMaxWidth(0.45f), 12.dp).background(colors.panelBackground), 1.dp, colors.panelBorder)
            .padding(24.dp),
    ) {
        Text("Font", color = colors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = AppTheme.fontFamily)
        Spacer(Modifier.height(16.dp))
        if (fonts.isEmpty()) {
            Text("No fonts available", color = colors.textSecondary, fontSize = 14.sp, fontFamily = AppTheme.fontFamily)
        } else {
            LazyColumn(Modifier.weight(1f, fill = false), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                items(fonts.size) { i ->
                    val font = fonts[i]
                    FontOptionRow(
                        font, font == selected, fontRequesters[i], OptionSelectAction(onSelect, font, scope, onDismiss) as () -> Unit,
                        FocusPreviousAction(i, 0, fontRequesters), FocusNextOrLaunch(i, fonts, fontRequesters, dismissRequester),
                    )
                }
            }
        }
        Spacer(Modifier.height(16.dp))
        TvKit.TvButton("Close", Modifier.focusRequester(dismissRequester), onClick = onDismiss)
    }
}
