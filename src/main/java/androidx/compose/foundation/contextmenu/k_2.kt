/*
 * Renders the auto-sync explanation panel in the dialog's panel style, with children spaced 12 dp
 * apart: a bold heading, one InfoLine row per entry of LINES, a spacer and the close button.
 * Composition enters through invoke, which passes the Composer and flags to the Content lambda
 * held in body. After the first composition, a launched effect keeps trying to focus the close
 * button, one frame at a time, until the request succeeds.
 */
package androidx.compose.foundation.contextmenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.AutoSyncInfoDialogKt
import app.ui.DialogCloseButton
import app.ui.dialogPanelModifier
import dev.zenrara.kstream.ui.theme.AppColors
import dev.zenrara.kstream.ui.theme.AppTheme

/**
 * Content of AutoSyncInfoDialog (kind 4): how the background library sync works, one InfoLine
 * each, and Close, which takes focus ([focusRequester]) and runs [onDismiss].
 */
class k_2(
    private val colors: AppColors,
    private val focusRequester: FocusRequester,
    private val onDismiss: () -> Unit,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Created once per instance, so every invoke runs the same composable lambda.
     */
    private val body: @Composable () -> Unit = { Content() }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (body as Function2<Composer, Int, Unit>).invoke(composer, changed)

    @Composable
    private fun Content() {
        Column(
            dialogPanelModifier(colors),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text("How auto-sync works", color = colors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = AppTheme.fontFamily)
            // Each pair is destructured as title then text; changed 0 gives InfoLine no prior
            // knowledge, so it compares its own arguments.
            for ((title, text) in LINES) AutoSyncInfoDialogKt.InfoLine(title, text, colors, currentComposer, 0)
            Spacer(Modifier.height(4.dp))
            DialogCloseButton(focusRequester, onDismiss)
        }
        // Keyed on Unit, the effect starts once when Content enters composition and is not
        // restarted by recomposition.
        LaunchedEffect(Unit) {
            repeat(20) {
                withFrameNanos { }
                // A requestFocus that throws is retried after the next frame; after 20 failed
                // frames the effect ends and focus is left where it was.
                if (runCatching { focusRequester.requestFocus() }.isSuccess) return@LaunchedEffect
            }
        }
    }

    private companion object {
        val LINES = listOf(
            "Schedule" to "The library syncs in the background at the interval chosen under Sync schedule, while a network is connected. Off stops it.",
            "What syncs" to "Live TV, movies and series of the signed-in list, so search and filters see the whole catalogue.",
            "Playback" to "A running sync pauses while something plays and goes on when playback ends.",
            "Right now" to "Refresh library in a section syncs at once; Refresh on startup syncs each time the app starts.",
        )
    }
}
