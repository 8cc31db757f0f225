/*
 * Builds the settings option dialogs on one shared panel, and supplies the suspend bodies that the
 * dialogs' effects launch. Each content class is a Composer-and-Int function that forwards to a
 * composable lambda, so it can be passed wherever a composable body is expected. That lambda draws
 * OptionDialogPanel with a lazy list of rows. Opening focus comes from ScrollToSelectedEffect or
 * FocusSelectedOptionEffect, which scroll to the selected index and then retry requestFocus once
 * per frame for up to 20 frames. ClearSelectionEffect and ScheduleLaunchEffect reset a flag after
 * 300 ms, and LoadResult dismisses after one frame.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.actions.OptionItemContent
import dev.zenrara.kstream.settings.AppThemeOption
import dev.zenrara.kstream.settings.LiveBufferMode
import dev.zenrara.kstream.settings.SubtitleCacheAutoClearOption
import dev.zenrara.kstream.ui.theme.AppColors
import dev.zenrara.kstream.ui.theme.AppTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import ui.components.TvKit
import ui.util.ModifierUtils

/** Singletons the option lists name; they hold nothing. */
object DialogSingleton

object UiConstants

/** The half-width rounded, bordered panel that the settings dialogs draw on. */
internal fun dialogPanelModifier(colors: AppColors): Modifier =
    ModifierUtils.roundedBorder(12.dp, ModifierUtils.roundedClip(Modifier.fillMaxWidth(0.5f), 12.dp).background(colors.panelBackground), 1.dp, colors.panelBorder)
        .padding(24.dp)

/**
 * The panel of a settings option dialog: [title], the option rows, and [footer] (by default Close, focused by
 * [closeRequester]).
 */
@Composable
internal fun OptionDialogPanel(
    title: String,
    colors: AppColors,
    state: LazyListState,
    closeRequester: FocusRequester,
    onDismiss: () -> Unit,
    footer: @Composable () -> Unit = { TvKit.TvButton("Close", Modifier.focusRequester(closeRequester), onClick = onDismiss) },
    rows: LazyListScope.() -> Unit,
) {
    // Every dialog goes through dialogPanelModifier, so all of them share the same half-width
    // rounded frame with 24 dp of inner padding.
    Column(dialogPanelModifier(colors)) {
        Text(title, color = colors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = AppTheme.fontFamily)
        Spacer(Modifier.height(16.dp))
        // weight(1f, fill = false) lets the list shrink to fit its rows but never grow past the
        // height left after the title, spacers and footer are measured. A long list therefore
        // scrolls instead of pushing the footer out of the panel.
        LazyColumn(Modifier.weight(1f, fill = false), state = state, verticalArrangement = Arrangement.spacedBy(8.dp), content = rows)
        Spacer(Modifier.height(16.dp))
        // The footer is composed last, under the list. The default Close button carries
        // closeRequester, so a focus fallback that uses that requester lands on Close.
        footer()
    }
}

/** The theme dialog's content (ThemeSelectionDialog): one OptionItemContent row (theme mode) per option. */
class ThemeDialogContent(
    private val colors: AppColors,
    private val options: List<AppThemeOption>,
    private val state: LazyListState,
    private val selected: AppThemeOption,
    private val requesters: List<FocusRequester>,
    private val onSelect: (Enum<*>) -> Unit,
    private val onDismiss: () -> Unit,
    private val scope: CoroutineScope,
    private val closeRequester: FocusRequester,
) : Function2<Composer, Int, Unit> {
    /**
     * Stored as a field so that invoke can forward to it. A composable () -> Unit is callable as a
     * Function2 that takes the composer and the change flags.
     */
    private val body: @Composable () -> Unit = { Content() }

    /**
     * The unchecked cast depends on that composable calling shape; invoke passes composer and
     * changed through unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (body as Function2<Composer, Int, Unit>).invoke(composer, changed)

    @Composable
    private fun Content() {
        // A single row builder serves every index. items calls it with the item scope and the
        // position, so options and requesters must line up by index. The trailing 3 is passed
        // through as given.
        val row = OptionItemContent(options, selected, colors, requesters, onSelect, onDismiss, scope, 3)
        // Uses the default footer, so Close is focusable through closeRequester.
        OptionDialogPanel("Theme", colors, state, closeRequester, onDismiss) {
            items(options.size) { row(this, it) }
        }
    }
}

/** The live buffer dialog's content (LiveBufferDialog): one OptionItemContent row (live buffer mode) per mode. */
class LiveBufferDialogContent(
    private val colors: AppColors,
    private val state: LazyListState,
    private val options: List<LiveBufferMode>,
    private val selected: LiveBufferMode,
    private val requesters: List<FocusRequester>,
    private val onSelect: (Enum<*>) -> Unit,
    private val onDismiss: () -> Unit,
    private val scope: CoroutineScope,
    private val closeRequester: FocusRequester,
) : Function2<Composer, Int, Unit> {
    /**
     * Forwards to Content in the same way as ThemeDialogContent.
     */
    private val body: @Composable () -> Unit = { Content() }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (body as Function2<Composer, Int, Unit>).invoke(composer, changed)

    @Composable
    private fun Content() {
        // Same pattern as the theme dialog, with 1 as the last argument to OptionItemContent.
        val row = OptionItemContent(options, selected, colors, requesters, onSelect, onDismiss, scope, 1)
        OptionDialogPanel("Live Buffer", colors, state, closeRequester, onDismiss) {
            items(options.size) { row(this, it) }
        }
    }
}

/**
 * The subtitle cache auto-clear dialog's content: one row per option, the current one marked; OK
 * (AutoClearKeyHandler, or a click through OptionSelectAction 2) hands the interval to [onSelect].
 */
class SubtitleCacheAutoClearDialogContent(
    private val colors: AppColors,
    private val options: List<SubtitleCacheAutoClearOption>,
    private val state: LazyListState,
    private val selectedIntervalMs: Long,
    private val requesters: List<FocusRequester>,
    private val onSelect: (Long) -> Unit,
    private val onDismiss: () -> Unit,
    private val scope: CoroutineScope,
    private val closeRequester: FocusRequester,
) : Function2<Composer, Int, Unit> {
    /**
     * Forwards to Content in the same way as the other two dialog contents.
     */
    private val body: @Composable () -> Unit = { Content() }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (body as Function2<Composer, Int, Unit>).invoke(composer, changed)

    /**
     * The suppression covers the casts of keys and click to plain function types further down.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Content() {
        OptionDialogPanel("Subtitle cache auto-clear", colors, state, closeRequester, onDismiss) {
            // Each row reads requesters[index] directly, so requesters needs at least options.size
            // entries, or composing that row throws.
            items(options.size) { index ->
                val option = options[index]
                // Each row remembers its own interaction source in its item scope. focusable and
                // clickable share that source, so focus is tracked per row.
                val interaction = remember { MutableInteractionSource() }
                val focused = interaction.collectIsFocusedAsState().value
                // pressed and confirmed belong to this row. keys and click are remembered per
                // option, so the handler and the action keep the same MutableState instances
                // across recompositions.
                val pressed = remember { mutableStateOf(false) }
                val confirmed = remember { mutableStateOf(false) }
                // An option counts as selected by interval equality. If two options have the same
                // intervalMs, both rows are marked.
                val selected = option.intervalMs == selectedIntervalMs
                val keys = remember(option) { AutoClearKeyHandler(onSelect, option, onDismiss, scope, pressed, confirmed) }
                val click = remember(option) { OptionSelectAction(onSelect, option, onDismiss, confirmed, 2) }
                // The first matching case wins. A row that is both focused and selected gets
                // focusedSelectedBorder, and a row that is focused but not selected gets
                // focusedBorder.
                val border = when {
                    focused && selected -> colors.focusedSelectedBorder
                    focused -> colors.focusedBorder
                    selected -> colors.selectedBorder
                    else -> colors.itemBorder
                }
                // The clip comes before the background, so the fill follows the 8 dp corners and
                // the border is drawn around it. Passing null as the indication means clicks draw
                // no ripple.
                Text(
                    option.label,
                    ModifierUtils.roundedBorder(8.dp, ModifierUtils.roundedClip(Modifier.fillMaxWidth(), 8.dp)
                        .background(if (focused || selected) colors.selectedBackground else colors.itemBackground), 1.dp, border)
                        .focusRequester(requesters[index])
                        .focusable(interactionSource = interaction)
                        .onKeyEvent(keys as (KeyEvent) -> Boolean)
                        .clickable(interaction, null, onClick = click as () -> Unit)
                        .padding(16.dp),
                    color = colors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = AppTheme.fontFamily,
                )
            }
        }
    }
}

/** Scrolls the option list to [index] and focuses its row ([fallback] when there is none). */
private suspend fun focusOption(state: LazyListState, index: Int, requesters: List<FocusRequester>, fallback: FocusRequester?) {
    // Scrolling first brings the row into composition, because a requester on an uncomposed lazy
    // item cannot take focus. A negative index skips the scroll, and getOrNull then falls back.
    if (index >= 0) state.scrollToItem(index)
    // Each attempt waits one frame first. For example, if the row attaches on the third frame, the
    // third requestFocus succeeds and the loop returns. After 20 failed attempts the function
    // simply ends.
    repeat(20) {
        withFrameNanos { }
        // With neither a row requester nor a fallback, the function returns at once without
        // retrying.
        val requester = requesters.getOrNull(index) ?: fallback ?: return
        // A requestFocus that throws, for example because the requester is not attached yet,
        // counts as a failure, and the loop tries again next frame.
        if (runCatching { requester.requestFocus() }.isSuccess) return
    }
}

/** LaunchedEffect body of the option dialogs: the selected option's row takes focus. */
class ScrollToSelectedEffect private constructor(
    private val state: LazyListState,
    private val index: Int,
    private val requesters: List<FocusRequester>,
    private val fallback: FocusRequester?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Caller-facing form that takes an options list, a continuation and a kind. All three are
     * ignored, and a non-null fallback is required.
     */
    constructor(
        @Suppress("UNUSED_PARAMETER") options: List<*>, index: Int, state: LazyListState, requesters: List<FocusRequester>,
        fallback: FocusRequester, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?, @Suppress("UNUSED_PARAMETER") kind: Int,
    ) : this(state, index, requesters, fallback)

    /**
     * Form without a fallback. When index has no requester, focusOption returns and nothing gets
     * focus.
     */
    constructor(state: LazyListState, index: Int, requesters: List<FocusRequester>, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) :
        this(state, index, requesters, null as FocusRequester?)

    /**
     * The scope is unused. The work runs in the launching effect's coroutine, so leaving
     * composition cancels it, even in the middle of the retry loop.
     */
    override suspend fun invoke(scope: CoroutineScope) = focusOption(state, index, requesters, fallback)
}

/** The subtitle cache dialog's LaunchedEffect body: the current option's row takes focus. */
class FocusSelectedOptionEffect(
    @Suppress("UNUSED_PARAMETER") options: List<*>,
    private val index: Int,
    private val state: LazyListState,
    private val requesters: List<FocusRequester>,
    private val fallback: FocusRequester,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Same behaviour as ScrollToSelectedEffect, with the fallback always supplied.
     */
    override suspend fun invoke(scope: CoroutineScope) = focusOption(state, index, requesters, fallback)
}

/**
 * Launched after an option row's key handler applied its option: [handled] stays set for a moment,
 * so OptionSelectAction swallows the click that may follow, then clears.
 */
class ClearSelectionEffect(
    private val handled: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the coroutine is cancelled during the delay, handled keeps its value, because the
        // reset only runs once the full 300 ms has passed.
        delay(300)
        // handled is typed Any?, but it is always reset to the Boolean false, so readers that test
        // it as a Boolean see false.
        handled.value = false
    }
}

/** The sync schedule rows' form of [ClearSelectionEffect]. */
class ScheduleLaunchEffect(
    private val handled: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Same 300 ms delay and reset as ClearSelectionEffect, with the same cancellation behaviour.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        delay(300)
        handled.value = false
    }
}

/** Launched once a font is chosen (OptionSelectAction 0): closes the dialog after the frame. */
class LoadResult(
    private val onDismiss: () -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // withFrameNanos suspends until the next frame, so onDismiss runs no earlier than that
        // frame. If the effect is cancelled before then, the dismiss never happens.
        withFrameNanos { }
        onDismiss()
    }
}
