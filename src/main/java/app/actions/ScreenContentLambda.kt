/*
 * Builds composable content chosen by an integer kind from two stored arguments, then runs it with
 * the composer and change flags that arrive as the two invoke arguments. Three kinds wrap an
 * activity's content in the app theme built from the settings' theme and font. Two kinds wrap
 * given content in a density or a text style. One kind draws a confirmation dialog for clearing
 * Continue Watching, and one draws a search hint. Every branch casts first and second to the types
 * its kind expects and returns Unit.
 */
package app.actions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.ActionStateLambda
import app.ui2.FlagSetter
import ui.util.ModifierUtils as ModifierShapes
import dev.zenrara.kstream.ui.theme.AppTheme
import dev.zenrara.kstream.ui.theme.AppColors
import dev.zenrara.kstream.ui.theme.ThemeLocals
import app.ui.Button
import app.ui.SeriesDetailsContent
import dev.zenrara.kstream.companion.PhoneControlActivity
import dev.zenrara.kstream.displays.DisplaysActivity
import dev.zenrara.kstream.online.OnlineCatalogActivity
import dev.zenrara.kstream.settings.SettingsState

/**
 * Any kind other than 0, 7, 8, 10, 11 or 12 falls to the else branch, so an unknown kind is read
 * as settings plus a DisplaysActivity and fails with ClassCastException if the arguments do not
 * match.
 */
class ScreenContentLambda(val kind: Int, val first: Any?, val second: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        when(kind) {
            0 -> {
                val settingsState = first as SettingsState
                val onlineCatalogActivity = second as OnlineCatalogActivity
                // arg1 and arg2 pass straight through to runContent, which casts them to Composer
                // and Int, so any other argument types throw.
                runContent(arg1, arg2) {
                    ThemeLocals.KStreamTheme(
                        settingsState.appTheme,
                        settingsState.appFont.fontFamily,
                        ActivityContentLambda(onlineCatalogActivity, 0) as @Composable () -> Unit
                    )
                }
                // Each branch returns Unit, so invoke never yields a composable result.
                return Unit
            }
            7 -> {
                val density = first as Density
                val content = second as Function2<*, *, *>
                runContent(arg1, arg2) {
                    // Overrides LocalDensity only for the wrapped content, so dp and sp inside it
                    // convert with the given density instead of the surrounding one.
                    CompositionLocalProvider(
                        LocalDensity provides density,
                        content = SeriesDetailsContent(0, content) as @Composable () -> Unit
                    )
                }
                return Unit
            }
            8 -> {
                val fontFamily = first as FontFamily
                val content = second as Function2<*, *, *>
                runContent(arg1, arg2) {
                    // ProvideTextStyle merges this style with the current LocalTextStyle, so only
                    // the font family changes, and size, color and weight are inherited.
                    ProvideTextStyle(
                        TextStyle(fontFamily = fontFamily),
                        SeriesDetailsContent(2, content) as @Composable () -> Unit
                    )
                }
                return Unit
            }
            10 -> {
                val function0 = first as () -> Unit
                val mutableState = second as MutableState<Boolean>
                runContent(arg1, arg2) {
                    // Colors are read from AppTheme.current at composition; the radius 16f is
                    // passed to both withCorners and withBorder so the two match.
                    val appColors = AppTheme.current
                    val radius = 16f
                    // Padding is applied after border and background, so the 20.dp inset lies
                    // inside the 420.dp card, leaving a content area 420 - 2*20 = 380.dp wide.
                    Box(
                        modifier = ModifierShapes.withBorder(
                            radius,
                            ModifierShapes.withCorners(Modifier.width(420.dp), radius).background(appColors.surface),
                            1.dp,
                            appColors.outline
                        ).padding(20.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Column(verticalArrangement = Arrangement.spacedBy(14.dp), horizontalAlignment = Alignment.Start) {
                            Text(text = "Clear Continue Watching?", color = appColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppTheme.typography)
                            Text(text = "This will remove all items from your Continue Watching list.", color = appColors.textSecondary, fontSize = 12.sp, fontFamily = AppTheme.typography)
                            // Both buttons take weight 1, so the 380.dp row minus the 12.dp gap
                            // splits into two 184.dp buttons.
                            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                                // Keyed on function0, so the Clear handler is rebuilt only when
                                // that callback changes; it also carries mutableState.
                                Button(
                                    onClick = remember(function0) { ActionStateLambda(function0, mutableState, 0) },
                                    modifier = Modifier.weight(1.0f).height(40.dp),
                                    colors = ButtonDefaults.buttonColors(containerColor = appColors.accent, contentColor = appColors.onAccent)
                                ) { Text(text = "Clear") }
                                // remember has no key here, so this handler stays bound to the
                                // mutableState seen on first composition.
                                Button(
                                    onClick = remember { FlagSetter(19, mutableState) },
                                    modifier = Modifier.weight(1.0f).height(40.dp),
                                    colors = ButtonDefaults.buttonColors(containerColor = appColors.surfaceVariant, contentColor = appColors.textPrimary)
                                ) { Text(text = "Cancel") }
                            }
                        }
                    }
                }
                return Unit
            }
            11 -> {
                val str = first as String
                val appColors = second as AppColors
                runContent(arg1, arg2) {
                    // With str = "movies" this shows "Search movies" in the hint color.
                    Text(
                        text = "Search $str",
                        color = appColors.textHint,
                        fontSize = 14.sp
                    )
                }
                return Unit
            }
            12 -> {
                val settingsState = first as SettingsState
                val phoneControlActivity = second as PhoneControlActivity
                runContent(arg1, arg2) {
                    // Same theme wrapper as kind 0, with the phone control activity and code 11
                    // passed on.
                    ThemeLocals.KStreamTheme(
                        settingsState.appTheme,
                        settingsState.appFont.fontFamily,
                        ActivityContentLambda(phoneControlActivity, 11) as @Composable () -> Unit
                    )
                }
                return Unit
            }
            else -> {
                // Default branch: same theme wrapper, with the displays activity and code 12.
                val settingsState = first as SettingsState
                val displaysActivity = second as DisplaysActivity
                runContent(arg1, arg2) {
                    ThemeLocals.KStreamTheme(
                        settingsState.appTheme,
                        settingsState.appFont.fontFamily,
                        ActivityContentLambda(displaysActivity, 12) as @Composable () -> Unit
                    )
                }
                return Unit
            }
        }
    }
}

// Runs composable content with the composer and change flags passed to invoke.
@Suppress("UNCHECKED_CAST")
private fun runContent(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
}
