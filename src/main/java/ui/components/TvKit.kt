package ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.ui.theme.AppAnimations
import dev.zenrara.kstream.ui.theme.AppFonts
import dev.zenrara.kstream.ui.theme.ThemeLocals
import ui.util.ModifierUtils

/**
 * TvKit — shared small TV primitives: the mono all-caps eyebrow, hairline
 * progress line, footer key hints, the button and the focusable surface.
 *
 * Colors are read from [ThemeLocals.colors].
 */
object TvKit {

// IBM Plex Mono, used for the eyebrow and the key hints.
internal val monoFont = AppFonts.PLEX_MONO.family

/**
 * Mono all-caps eyebrow: 12sp, letter-spacing 1.6sp, an optional 6dp
 * rounded marker in [withMarker], and tertiary text by default. Uppercases
 * the [text].
 */
@Composable
fun Eyebrow(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = ThemeLocals.colors.current.textTertiary,
    withMarker: Color? = null,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The marker, and the 8dp gap after it, appear only when a color is supplied.
        if (withMarker != null) {
            Box(
                ModifierUtils.rounded(Modifier.size(6.dp), 3f)
                    .background(withMarker),
            )
        }
        // Kotlin's uppercase() is locale-invariant, so the same text always gives the same caps.
        Text(
            text.uppercase(),
            color = color,
            fontFamily = monoFont,
            fontSize = 12.sp,
            letterSpacing = 1.6.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Footer key-hint row: a bordered mono keycap + a tertiary mono label per
 * pair, plus a right-aligned "BACK" hint ([backLabel]).
 */
@Composable
fun KeyHints(
    vararg pairs: Pair<String, String>,
    modifier: Modifier = Modifier,
    backLabel: String = "BACK · Return",
) {
    val c = ThemeLocals.colors.current
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        for ((key, label) in pairs) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    key,
                    color = c.textSecondary,
                    fontFamily = monoFont,
                    fontSize = 12.sp,
                    modifier = Modifier
                        .border(1.dp, c.borderStrong, RoundedCornerShape(4.dp))
                        .padding(horizontal = 6.dp, vertical = 1.dp),
                )
                Text(
                    label,
                    color = c.textTertiary,
                    fontFamily = monoFont,
                    fontSize = 12.sp,
                )
            }
        }
        // The weighted spacer pushes the back label to the right end. The 20dp gaps still apply on
        // both sides of it. If there are no pairs, the row shows only the back label.
        Box(Modifier.weight(1f))
        Text(
            backLabel,
            color = c.textTertiary,
            fontFamily = monoFont,
            fontSize = 12.sp,
        )
    }
}

/**
 * 3dp hairline progress line: a rounded track with a fill showing [value],
 * clamped to 0f..1f.
 */
@Composable
fun ProgressLine(
    value: Float,
    modifier: Modifier,
    track: Color = ThemeLocals.colors.current.border,
    fill: Color,
) {
    Box(
        ModifierUtils.rounded(modifier.height(3.dp), 2f)
            .background(track),
        contentAlignment = Alignment.TopStart,
    ) {
        // Out-of-range values are clamped to a fraction of the track width: 1.4 draws a full bar
        // and -0.2 draws nothing.
        Box(
            Modifier
                .fillMaxHeight()
                .fillMaxWidth(value.coerceIn(0f, 1f))
                .background(fill),
        )
    }
}

/**
 * Button with a focus ring: a rounded face that is filled when [selected]
 * and transparent when [ghost], with an inset hairline on buttons that are
 * neither. Single line, ellipsized.
 */
@JvmStatic
@JvmName("tvButton")
@Composable
fun TvButton(
    label: String,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    trailingIcon: Int? = null,
    selected: Boolean = false,
    ghost: Boolean = false,
    fullWidth: Boolean = false,
    onClick: () -> Unit,
) {
    // One interaction source is shared by the focus read and combinedClickable. A source that was
    // not passed to the clickable would never report focus.
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    val c = ThemeLocals.colors.current
    val ring by animateColorAsState(
        if (focused) c.focus else Color.Transparent,
        animationSpec(),
        label = "ring",
    )
    // Selected takes precedence over focused, and a selected button that has focus uses accentAlt.
    // Ghost affects the face only when the button is neither selected nor focused.
    val bg by androidx.compose.animation.animateColorAsState(
        when {
            selected -> if (focused) c.accentAlt else c.accent
            focused -> c.surfaceFocused
            ghost -> androidx.compose.ui.graphics.Color.Transparent
            else -> c.surfaceAlt
        },
        animationSpec(),
        label = "face",
    )
    // The text color is not animated. It switches at once while the face and ring fade over 120ms.
    val textColor = when {
        selected -> c.textOnAccent
        focused -> c.textPrimary
        ghost -> c.textSecondary
        else -> c.textPrimary
    }
    // The 2dp outer ring is always drawn and is only transparent at rest, so gaining focus never
    // changes the size. The 3dp padding leaves a gap between the ring and the face. Because
    // defaultMinSize comes after that padding, the 40dp minimum applies inside it: 40 + 3 + 3
    // gives a button at least 46dp tall. The inner 1dp hairline shows only when the button is
    // neither selected nor ghost.
    val v = ModifierUtils.ring(
        rx = 10f,
        baseline = ModifierUtils.rounded(
            modifier
                // Fixed 2dp ring; transparent at rest = no layout shift.
                .border(2.dp, ring, RoundedCornerShape(14.dp))
                .padding(3.dp),
            10f,
        ).background(bg),
        stroke = 1.dp,
        on = if (!selected && !ghost) c.border else androidx.compose.ui.graphics.Color.Transparent,
    )
        .combinedClickable(
            interactionSource = interaction,
            indication = null, // stateful focus face carries the focus
            onClick = onClick,
        )
        .defaultMinSize(minHeight = 40.dp)
    Box(
        modifier = v,
        contentAlignment = Alignment.CenterStart,
    ) {
        // When fullWidth is set, the label takes the leftover width, which keeps a trailing icon
        // at the far edge.
        Row(
            modifier = Modifier
                .then(if (fullWidth) Modifier.fillMaxWidth() else Modifier)
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            if (icon != null) {
                Icon(
                    painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = textColor,
                )
            }
            Text(
                label,
                modifier = if (fullWidth) Modifier.weight(1f) else Modifier,
                color = textColor,
                fontFamily = ThemeLocals.fontFamily.current,
                fontSize = 14.sp,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            if (trailingIcon != null) {
                Icon(
                    painterResource(trailingIcon),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = c.textTertiary,
                )
            }
        }
    }
}

/**
 * Focusable, clickable surface whose colors follow its focus state: focused
 * it takes the focused surface and a 2dp focus border, otherwise the plain,
 * accented or ghost surface with a 1dp edge. No scale transform.
 */
@Composable
fun TvSurface(
    onClick: () -> Unit,
    modifier: Modifier,
    onFocus: () -> Unit = {},
    onLongClick: (() -> Unit)? = null,
    ghost: Boolean = false,
    accented: Boolean = false,
    cornerRadius: Dp = 12.dp,
    content: @Composable BoxScope.() -> Unit,
) {
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    val c = ThemeLocals.colors.current
    val shape = RoundedCornerShape(cornerRadius)
    // Clip comes before background so the fill stays inside the rounded shape.
    val bg by androidx.compose.animation.animateColorAsState(
        when {
            focused -> c.surfaceFocused
            // Accented overrides ghost for both the fill and the edge, and focus overrides both.
            ghost && !accented -> androidx.compose.ui.graphics.Color.Transparent
            accented -> c.accentMuted
            else -> c.surface
        },
        animationSpec(),
        label = "surface",
    )
    // The border width changes between 1dp and 2dp on focus. A border draws inside the bounds, so
    // this does not move the layout, though the thicker edge covers 1dp more of the content.
    val edge by androidx.compose.animation.animateColorAsState(
        when {
            focused -> c.focus
            accented -> c.accentLine
            ghost -> androidx.compose.ui.graphics.Color.Transparent
            else -> c.border
        },
        animationSpec(),
        label = "edge",
    )
    // onFocus runs on every focus change, losing focus as well as gaining it, and gets no flag
    // saying which. It sits ahead of combinedClickable so that it observes the focus target that
    // combinedClickable creates.
    val v = modifier
        .clip(shape)
        .background(bg)
        .border(if (focused) 2.dp else 1.dp, edge, shape)
        .onFocusChanged { onFocus() }
        .combinedClickable(
            interactionSource = interaction,
            indication = null, // the focus face above is the indication
            onLongClick = onLongClick,
            onClick = onClick,
        )
    Box(
        modifier = v,
        contentAlignment = Alignment.TopStart,
        content = content,
    )
}

/**
 * This one tween is used by every color animation here, so changing it retimes all of them.
 */
fun animationSpec(): TweenSpec<Color> = tween(
    durationMillis = 120,
    easing = AppAnimations.OutStrong,
)

/** Eyebrow with the default colour and no marker. */
@Composable
fun eyebrow(text: String, modifier: Modifier = Modifier) = Eyebrow(text, modifier)

/** [KeyHints] for pairs held in an array. */
@Composable
fun keyHints(pairs: Array<Pair<String, String>>, modifier: Modifier = Modifier) = KeyHints(*pairs, modifier = modifier)

/** Section label: an [Eyebrow] whose [accent], when given, is drawn as its marker. */
@Composable
fun SectionLabel(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = ThemeLocals.colors.current.textTertiary,
    accent: Color? = null,
) = Eyebrow(text, modifier, color, accent)

/** [TvButton] whose primary form is the filled one. */
@Composable
fun CinematicTvButton(label: String, modifier: Modifier = Modifier, primary: Boolean = false, onClick: () -> Unit) =
    TvButton(label, modifier, selected = primary, onClick = onClick)

/** [TvButton] with an optional icon; primary is the filled form. */
@Composable
fun FocusableButton(text: String, icon: Int? = null, primary: Boolean = false, onClick: () -> Unit) =
    TvButton(text, icon = icon, selected = primary, onClick = onClick)

/** A card whose content sits [contentPadding] inside a [TvSurface]; with [scaleOnFocus] it grows a little while focused. */
@Composable
fun FocusCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    scaleOnFocus: Boolean = false,
    contentPadding: Dp = 0.dp,
    content: @Composable BoxScope.() -> Unit,
) {
    var focused by remember { mutableStateOf(false) }
    val scale by animateFloatAsState(if (scaleOnFocus && focused) 1.04f else 1f, label = "scale")
    TvSurface(onClick, modifier.graphicsLayer { scaleX = scale; scaleY = scale }.onFocusChanged { focused = it.hasFocus }) {
        Box(Modifier.padding(contentPadding), content = content)
    }
}

/** A card: a plain [TvSurface]. */
@Composable
fun TvCard(onClick: () -> Unit, modifier: Modifier, content: @Composable BoxScope.() -> Unit) =
    TvSurface(onClick, modifier, content = content)
}
