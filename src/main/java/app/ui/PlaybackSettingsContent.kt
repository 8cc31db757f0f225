/*
 * Renders the playback settings dialog body as a composable value. The constructor captures each
 * row's display text, FocusRequester and click callback, and invoke lays them out in a bordered
 * panel. Values flow one way, from the fields into SettingRow calls. User actions come back only
 * through the captured callbacks. onDismiss is wired twice, to the key handler on the panel and to
 * the close button, and buttonFocus lets a caller place focus on that button.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.ui.theme.ThemeLocals
import ui.util.roundedClip
import ui.util.roundedBorder

/**
 * Content of the playback settings dialog: speed, resolution, match frame rate and stats rows, then a close button.
 */
internal class PlaybackSettingsContent(
    private val onDismiss: () -> Unit,
    private val showSpeed: Boolean,
    private val speedValue: String,
    private val speedFocus: FocusRequester,
    private val onSpeedClick: () -> Unit,
    private val resolutionValue: String,
    private val resolutionFocus: FocusRequester,
    private val onResolutionClick: () -> Unit,
    private val frameRateValue: String,
    private val frameRateFocus: FocusRequester,
    private val onFrameRateClick: () -> Unit,
    private val statsValue: String,
    private val statsFocus: FocusRequester,
    private val onStatsClick: () -> Unit,
    private val buttonFocus: FocusRequester,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val shape = RoundedCornerShape(12.dp)
        // Despite the name, these colors are passed only to the close button below.
        val settingColors = ButtonDefaults.buttonColors(
            containerColor = ThemeLocals.colors.current.buttonContainer,
            contentColor = Color.White,
        )
        // Modifier order matters here. Clipping before background keeps the fill inside the
        // rounded corners, and the border is drawn over that fill. Padding comes after the border,
        // so the 24 dp inset sits inside it. The panel takes 45 percent of the available width.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.45f)
                .roundedClip(shape)
                .background(ContentColors.surface())
                .roundedBorder(shape, 1.dp, ContentColors.border())
                .padding(24.dp)
                .onKeyEvent(EscapeKeyHandler(onDismiss) as (KeyEvent) -> Boolean),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "Settings",
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = ThemeLocals.fontFamily.current,
                )
                // The speed row is left out entirely when showSpeed is false. In that case
                // speedFocus is attached to nothing and onSpeedClick cannot fire, so a caller
                // should not move focus to speedFocus then.
                if (showSpeed) {
                    SettingRow("Speed", speedValue, speedFocus, onSpeedClick)
                }
                SettingRow("Resolution", resolutionValue, resolutionFocus, onResolutionClick)
                SettingRow("Match frame rate", frameRateValue, frameRateFocus, onFrameRateClick)
                SettingRow("Stats for nerds", statsValue, statsFocus, onStatsClick)
                // Adds 4 dp to the column's 12 dp spacing, so the close button sits 16 dp below
                // the last row.
                Spacer(Modifier.height(4.dp))
                FocusableButton(
                    onClick = onDismiss,
                    colors = settingColors,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .focusRequester(buttonFocus),
                ) {
                    Text(text = "Close")
                }
            }
        }
    }
}
