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
import androidx.compose.runtime.Composer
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

/**
 * Supplies the font dialog body as a Function2<Composer, Int, Unit> object, so it can be handed
 * over wherever that function type is expected.
 */
internal class FontSelectionDialogContent(
    private val colors: AppColors,
    private val typography: AppFonts,
    private val fonts: List<Font>,
    private val selectedFonts: List<String>,
    private val fontListBuilder: (Font) -> Unit,
    private val scope: CoroutineScope,
    private val onDismiss: () -> Unit,
    private val focusRequester: FocusRequester
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The dialog takes 45% of the available width. The background is added after the rounding
        // modifier, and the border wraps both. Padding comes last, so the content sits inside the
        // border.
        Box(
            modifier = ModifierUtils.roundedBorder(
                12f,
                ModifierUtils.rounded(Modifier.fillMaxWidth(0.45f), 12f).background(colors.background),
                1.dp,
                colors.border
            ).padding(24.dp)
        ) {
            Column {
                Text(
                    text = "Font",
                    color = colors.title,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = typography.fontFamily
                )
                Spacer(modifier = Modifier.height(16.dp))
                // An empty font list shows a message instead of an empty LazyColumn.
                if (fonts.isEmpty()) {
                    Text(
                        text = "No fonts available",
                        color = colors.textSecondary,
                        fontSize = 14.sp,
                        fontFamily = typography.fontFamily
                    )
                } else {
                    LazyColumn(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        content = FontListContentLambda(fonts, typography, selectedFonts, fontListBuilder, scope, onDismiss, focusRequester)
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                // The close button sits outside the if/else, so the dialog can be dismissed even
                // when there are no fonts.
                dialogCloseButton(focusRequester, onDismiss, null, null, UiActionHandler(11, fonts, selectedFonts))
            }
        }
    }
}
