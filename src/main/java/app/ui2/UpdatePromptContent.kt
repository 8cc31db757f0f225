/*
 * Draws an update prompt card for a new release: a heading, the release's version name, then
 * either a progress block or a short hint, and a row of two equal-width buttons. Every input is
 * fixed when the object is built. To show progress or a finished download, the caller builds a new
 * instance with fresh isDownloading and downloadProgress values and calls it from composition. The
 * focus requesters belong to the caller, who can move focus onto either button; this code only
 * attaches them.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.focusableButton
import dev.zenrara.kstream.ui.theme.AppColors
import dev.zenrara.kstream.ui.theme.appFontFamily
import app.update.UpdateRelease

internal class UpdatePromptContent(
    private val shape: RoundedCornerShape,
    private val colors: AppColors,
    private val versionInfo: UpdateRelease,
    private val isDownloading: Boolean,
    private val downloadProgress: Float,
    private val installFocusRequester: FocusRequester,
    private val onInstallNow: () -> Unit,
    private val laterFocusRequester: FocusRequester,
    private val onLater: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The card takes 40% of the available width, held between 360 and 680 dp: 1920 dp gives
        // 768, capped to 680, and 800 dp gives 320, raised to 360. Clipping before the background
        // keeps the fill inside the rounded shape. The padding comes after the border, so content
        // sits 24 dp inside it.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.4f)
                .widthIn(min = 360.dp, max = 680.dp)
                .clip(shape)
                .background(colors.surface)
                .border(1.dp, colors.border, shape)
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                text = "Update available",
                color = colors.textPrimary,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = appFontFamily(),
            )
            Text(
                text = "Version ${versionInfo.versionName} is ready to install.",
                color = colors.textSecondary,
                fontSize = 14.sp,
                fontFamily = appFontFamily(),
            )
            // The 4 dp spacer sits between two 10 dp column gaps, leaving 24 dp below the version
            // line.
            Spacer(Modifier.height(4.dp))
            // isDownloading picks between the progress block and the hint text, and the same flag
            // drives the button labels and colors below.
            if (isDownloading) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(10.dp))
                        .background(colors.surfaceVariant)
                        .padding(horizontal = 14.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The fraction is scaled to a percentage and truncated: 0.456 shows 45%, and
                    // 1.0 shows 100%.
                    Text(
                        text = "Downloading and verifying\u2026 ${(100 * downloadProgress).toInt()}%",
                        color = colors.textSecondary,
                        fontSize = 13.sp,
                        fontFamily = appFontFamily(),
                    )
                    // The lambda reads the stored downloadProgress, which only changes when a new
                    // instance is built.
                    LinearProgressIndicator(
                        progress = { downloadProgress },
                        modifier = Modifier.fillMaxWidth(),
                        color = colors.accent,
                        trackColor = colors.control,
                    )
                }
            } else {
                Text(
                    text = "Install now or choose Later.",
                    color = colors.textMuted,
                    fontSize = 13.sp,
                    fontFamily = appFontFamily(),
                )
            }
            // Each button gets weight 1f, so the two split the row equally after the 12 dp gap.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Both buttons are disabled while the update is downloading
                focusableButton(
                    onInstallNow,
                    Modifier
                        .weight(1f)
                        .height(52.dp)
                        .focusRequester(installFocusRequester),
                    !isDownloading,
                    ButtonDefaults.buttonColors(
                        containerColor = colors.accent,
                        contentColor = colors.onAccent,
                        disabledContainerColor = colors.control,
                        disabledContentColor = colors.textMuted,
                    ),
                    borderWidth = 1.dp,
                    shape = RoundedCornerShape(12.dp),
                    contentPadding = PaddingValues(horizontal = 14.dp, vertical = 10.dp),
                ) {
                    // The label follows isDownloading, in step with the disabled colors set above.
                    Text(if (isDownloading) "Downloading\u2026" else "Install now")
                }
                // The Later button uses the control color both enabled and disabled, so only its
                // text color changes when a download starts.
                focusableButton(
                    onLater,
                    Modifier
                        .weight(1f)
                        .height(52.dp)
                        .focusRequester(laterFocusRequester),
                    !isDownloading,
                    ButtonDefaults.buttonColors(
                        containerColor = colors.control,
                        contentColor = colors.textPrimary,
                        disabledContainerColor = colors.control,
                        disabledContentColor = colors.textMuted,
                    ),
                    borderWidth = 1.dp,
                    shape = RoundedCornerShape(12.dp),
                    contentPadding = PaddingValues(horizontal = 14.dp, vertical = 10.dp),
                ) {
                    Text("Later")
                }
            }
        }
    }
}
