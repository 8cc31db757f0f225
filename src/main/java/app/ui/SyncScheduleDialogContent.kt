package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.actions.OptionItemContent
import dev.zenrara.kstream.settings.SyncScheduleInterval
import dev.zenrara.kstream.ui.theme.AppColors
import dev.zenrara.kstream.ui.theme.AppTheme
import kotlinx.coroutines.CoroutineScope
import ui.util.ModifierUtils

/**
 * The sync schedule dialog's content (SyncScheduleDialog): one OptionItemContent row (sync interval
 * mode) per interval, "How this works" ([onLearnMore], the auto-sync info) and Close ([closeRequester]).
 */
class SyncScheduleDialogContent(
    private val colors: AppColors,
    private val state: LazyListState,
    private val intervals: List<SyncScheduleInterval>,
    private val current: SyncScheduleInterval,
    private val requesters: List<FocusRequester>,
    private val onSelect: (Enum<*>) -> Unit,
    private val onDismiss: () -> Unit,
    private val scope: CoroutineScope,
    private val onLearnMore: () -> Unit,
    private val closeRequester: FocusRequester,
) : Function2<Composer, Int, Unit> {
    private val body: @Composable () -> Unit = { Content() }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (body as Function2<Composer, Int, Unit>).invoke(composer, changed)

    @Composable
    private fun Content() {
        val row = OptionItemContent(intervals, current, colors, requesters, onSelect, onDismiss, scope, 2)
        Column(
            ModifierUtils.roundedBorder(12.dp, ModifierUtils.roundedClip(Modifier.fillMaxWidth(0.5f), 12.dp).background(colors.panelBackground), 1.dp, colors.panelBorder)
                .padding(24.dp),
        ) {
            Text("Sync schedule", color = colors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = AppTheme.fontFamily)
            Spacer(Modifier.height(16.dp))
            LazyColumn(Modifier.weight(1f, fill = false), state = state, verticalArrangement = Arrangement.spacedBy(8.dp)) {
                items(intervals.size) { row(this, it) }
            }
            Spacer(Modifier.height(16.dp))
            DialogLearnMoreButton(onLearnMore, Modifier, "How this works")
            Spacer(Modifier.height(8.dp))
            DialogCloseButton(closeRequester, onDismiss)
        }
    }
}
