/*
 * Renders one of three composable bodies, chosen by an integer kind fixed at construction: a
 * three-button recovery dialog, a single button whose key events go through a ContentKeyNavigator,
 * or a titled dialog with a scrolling text panel and one button. Each public constructor packs its
 * typed arguments into four untyped slots (primary, colors, secondary, tertiary) and picks a kind
 * number. invoke switches on kind and casts those slots back to the types that constructor stored.
 * The class is itself a function of Composer and Int, so it can be passed where a composable
 * lambda is expected, and the file-wide suppression covers the unchecked casts it relies on.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import dev.zenrara.kstream.content.ContentItem
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.ui.theme.AppTheme
import ui.util.ModifierUtils
import dev.zenrara.kstream.ui.theme.AppColors
import dev.zenrara.kstream.ui.theme.ThemeLocals
import app.ui.FocusableButton

/**
 * The private constructor accepts any values; only the three public constructors pair each kind
 * with matching slot types, and that pairing is what keeps the casts in invoke valid. Any kind
 * other than 0 or 1 falls to the else branch, which expects the slot types of the kind 2
 * constructor, so a new kind needs both a new constructor and its own branch.
 */
class DialogContentLambda private constructor(
    // Selects which content this instance renders.
    private val kind: Int,
    private val focusRequester: FocusRequester,
    private val onClick: Function0<Unit>,
    private val primary: Any,
    private val colors: Any,
    private val secondary: Any,
    private val tertiary: Any,
) : Function2<Composer, Int, Unit> {

    /**
     * Kind 0: the shape goes into primary, the theme colors into colors, and the second and third
     * button actions into secondary and tertiary; onClick drives the first button, and
     * focusRequester is attached to that button.
     */
    constructor(
        shape: RoundedCornerShape,
        colors: AppColors,
        focusRequester: FocusRequester,
        onClick: Function0<Unit>,
        secondary: Function0<Unit>,
        tertiary: Function0<Unit>,
    ) : this(
        kind = 0,
        focusRequester = focusRequester,
        onClick = onClick,
        primary = shape,
        colors = colors,
        secondary = secondary,
        tertiary = tertiary,
    )

    /**
     * Kind 1: colors holds a list rather than theme colors, and it is cast to List<ContentItem>
     * when the key handler is built; primary, secondary and tertiary are requesters handed to
     * ContentKeyNavigator, while focusRequester goes on the button itself.
     */
    constructor(
        focusRequester: FocusRequester,
        primary: FocusRequester,
        colors: List<*>,
        onClick: Function0<Unit>,
        secondary: FocusRequester,
        tertiary: FocusRequester,
    ) : this(
        kind = 1,
        focusRequester = focusRequester,
        onClick = onClick,
        primary = primary,
        colors = colors,
        secondary = secondary,
        tertiary = tertiary,
    )

    /**
     * Kind 2: primary is the title, tertiary is the text shown in the scrolling panel, and
     * secondary is the ScrollState that panel uses, so the caller holds the scroll position and it
     * outlives this instance.
     */
    constructor(
        colors: AppColors,
        primary: String,
        secondary: ScrollState,
        onClick: Function0<Unit>,
        focusRequester: FocusRequester,
        tertiary: String,
    ) : this(
        kind = 2,
        focusRequester = focusRequester,
        onClick = onClick,
        primary = primary,
        colors = colors,
        secondary = secondary,
        tertiary = tertiary,
    )

    /**
     * Each branch reads the slots back with casts, so a slot holding another type throws
     * ClassCastException when the body composes rather than at construction.
     */
    override fun invoke(composer: Composer, intValue: Int) {
        when (kind) {
            // Playback recovery dialog body
            0 -> content(composer) {
                // These casts follow the kind 0 constructor's argument order, not the meaning of
                // the slot names.
                val shape = primary as RoundedCornerShape
                val appColors = colors as AppColors
                val secondaryAction = secondary as Function0<Unit>
                val tertiaryAction = tertiary as Function0<Unit>
                // fillMaxWidth(0.5f) asks for half the parent's width, for example 500 dp of 1000
                // dp. clip comes before background so the fill stays inside the rounded shape, and
                // the border uses the same shape so its outline matches.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .widthIn(min = 420.dp, max = 760.dp)
                        .clip(shape)
                        .background(appColors.surface)
                        .border(1.dp, appColors.outline, shape)
                        .padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = "Playback recovery needed",
                        color = appColors.textPrimary,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppTheme.fontFamily,
                    )
                    Text(
                        text = "Playback failed repeatedly and the app could not recover automatically. Restart App usually fixes it.",
                        color = appColors.textSecondary,
                        fontSize = 14.sp,
                        fontFamily = AppTheme.fontFamily,
                        lineHeight = 20.sp,
                    )
                    Text(
                        text = "If it still stays stuck, open App Settings and press Force stop, then reopen the app.",
                        color = appColors.textTertiary,
                        fontSize = 13.sp,
                        fontFamily = AppTheme.fontFamily,
                        lineHeight = 18.sp,
                    )
                    // With weight 1f on each button, the three split the width left after the two
                    // 12 dp gaps; in a 624 dp row each button gets 200 dp.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Only this button is attached to focusRequester, so a focus request made
                        // through it lands here and never on the other two buttons.
                        FocusableButton(
                            onClick = onClick,
                            modifier = Modifier
                                .weight(1f)
                                .height(52.dp)
                                .focusRequester(focusRequester),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = appColors.primaryButton,
                                contentColor = appColors.onPrimaryButton,
                            ),
                            borderWidth = 1.dp,
                            shape = RoundedCornerShape(12.dp),
                            contentPadding = PaddingValues(horizontal = 14.dp, vertical = 10.dp),
                            content = ComposableLambdas2.lambdaK,
                        )
                        // This button and the next share the secondaryButton container color and
                        // differ only in action and label, so only the first button uses
                        // primaryButton.
                        FocusableButton(
                            onClick = secondaryAction,
                            modifier = Modifier
                                .weight(1f)
                                .height(52.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = appColors.secondaryButton,
                                contentColor = appColors.textPrimary,
                            ),
                            borderWidth = 1.dp,
                            shape = RoundedCornerShape(12.dp),
                            contentPadding = PaddingValues(horizontal = 14.dp, vertical = 10.dp),
                            content = ComposableLambdas2.lambdaL,
                        )
                        FocusableButton(
                            onClick = tertiaryAction,
                            modifier = Modifier
                                .weight(1f)
                                .height(52.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = appColors.secondaryButton,
                                contentColor = appColors.textPrimary,
                            ),
                            borderWidth = 1.dp,
                            shape = RoundedCornerShape(12.dp),
                            contentPadding = PaddingValues(horizontal = 14.dp, vertical = 10.dp),
                            content = ComposableLambdas2.lambdaM,
                        )
                    }
                }
            }

            // Local files screen button with key handling
            1 -> content(composer) {
                // In this kind, colors carries the item list, so theme colors are read from
                // ThemeLocals instead of a slot.
                val primaryRequester = primary as FocusRequester
                val list = colors as List<*>
                val secondaryRequester = secondary as FocusRequester
                val tertiaryRequester = tertiary as FocusRequester
                val containerColor = ThemeLocals.colors.current.accentButton
                val themeColors = ThemeLocals.colors.current
                val buttonColors = ButtonDefaults.buttonColors(
                    containerColor = containerColor,
                    contentColor = themeColors.textPrimary,
                )
                // remember is keyed on the primary requester and the list, so the navigator is
                // rebuilt when either changes and kept across other recompositions. onClick and
                // the other two requesters are captured only when it is built, so a change to them
                // alone keeps the old values. The cast to List<ContentItem> does not check
                // elements at this point.
                val handler = remember(primaryRequester, list) {
                    ContentKeyNavigator(onClick, primaryRequester, list as List<ContentItem>, secondaryRequester, tertiaryRequester)
                }
                // onKeyEvent passes each key event that reaches this button to the remembered
                // navigator, and focusRequester lets the caller move focus onto the button.
                FocusableButton(
                    onClick = onClick,
                    modifier = Modifier
                        .height(42.dp)
                        .focusRequester(focusRequester)
                        .onKeyEvent(handler),
                    colors = buttonColors,
                    content = ComposableLambdas2.lambdaD,
                )
            }

            // Plot dialog body
            else -> content(composer) {
                // The casts follow the kind 2 constructor: colors, title, scroll state, then plot
                // text.
                val appColors = colors as AppColors
                val title = primary as String
                val state = secondary as ScrollState
                val plot = tertiary as String
                val dialogWidth = Modifier.fillMaxWidth(0.6f)
                // Each ModifierUtils call takes the modifier to extend as an argument, so the
                // final chain runs width, roundedClip, background, roundedBorder, then padding,
                // even though the calls read inside out.
                val dialogBackground = ModifierUtils.roundedClip(dialogWidth, 12.dp)
                    .background(appColors.background)
                val dialogModifier = ModifierUtils.roundedBorder(12.dp, dialogBackground, 1.dp, appColors.outline)
                    .padding(24.dp)
                Box(
                    modifier = dialogModifier,
                    contentAlignment = Alignment.TopStart,
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = title,
                            color = appColors.textPrimary,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppTheme.fontFamily,
                        )
                        Text(
                            text = "Plot",
                            color = appColors.textSecondary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = AppTheme.fontFamily,
                        )
                        // The plot panel fills the width and grows with its text from 140 dp up to
                        // 360 dp high; taller text does not enlarge it further.
                        val plotSize = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 140.dp, max = 360.dp)
                        // verticalScroll comes after clip, background and border, so the frame
                        // stays fixed while the content moves. padding comes after verticalScroll,
                        // so the 14 dp inset scrolls with the text instead of staying at the
                        // edges.
                        val plotModifier = ModifierUtils.roundedBorder(
                            10.dp,
                            ModifierUtils.roundedClip(plotSize, 10.dp).background(appColors.surface),
                            1.dp,
                            appColors.scrollBorder,
                        )
                            .verticalScroll(state)
                            .padding(14.dp)
                        Box(
                            modifier = plotModifier,
                            contentAlignment = Alignment.TopStart,
                        ) {
                            Text(
                                text = plot,
                                color = appColors.textPrimary,
                                fontSize = 14.sp,
                                fontFamily = AppTheme.fontFamily,
                                lineHeight = 20.sp,
                            )
                        }
                        // The full-width closing button sits below the plot panel, runs onClick
                        // and carries focusRequester so the caller can focus it.
                        FocusableButton(
                            onClick = onClick,
                            modifier = Modifier
                                .fillMaxWidth()
                                .focusRequester(focusRequester),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = appColors.primaryButton,
                                contentColor = appColors.onPrimaryButton,
                            ),
                            content = ComposableLambdas2.lambdaI,
                        )
                    }
                }
            }
        }
    }

    // Runs a composable body with the composer this lambda was called with.
    private fun content(composer: Composer, body: @Composable () -> Unit) {
        (body as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
