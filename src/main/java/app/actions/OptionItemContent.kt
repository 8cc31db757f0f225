/*
 * Renders one row of a lazy option list by being invoked as a composable with the item scope and
 * row index, with `mode` choosing the branch. The eight fields are typed loosely, and each branch
 * of invoke casts them back to what its constructor stored, so the constructor used and the mode
 * must agree. In the enum modes each row builds its own interaction source for focus, plus two
 * remembered flags that a key handler, a click action and a focus-change coroutine all share. The
 * row's border, background and selection dot then follow focus and selection. Mode 0 instead
 * passes a label, a selection flag, a focus modifier and a click listener to ChoiceRow.
 */
package app.actions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import kotlinx.coroutines.CoroutineScope
import dev.zenrara.kstream.settings.AppThemeOption
import dev.zenrara.kstream.settings.LiveBufferMode
import dev.zenrara.kstream.settings.SyncScheduleInterval
import dev.zenrara.kstream.ui.theme.AppTheme
import app.ui.EnterKeyHandler
import dialogs.LiveBufferDescriptions
import app.ui.LiveBufferKeyHandler
import app.ui.OptionSelectAction
import app.ui.ResetFlagsCoroutine
import app.ui.ThemeKeyHandler
import dev.zenrara.kstream.ui.theme.AppColors
import components.ChoiceRow
import ui.util.ModifierUtils
import java.io.Serializable

// Item content of the option lists; `mode` picks the kind of list:
// 0 = choice options, 1 = live buffer modes, 2 = sync intervals, else app themes.
// In mode 0 the fields hold the visible options, the choice group, the first
// focus requester and the three states used by the click listener.
class OptionItemContent : @Composable (LazyItemScope, Int) -> Unit {
    /**
     * Fixed at construction: the first constructor always stores 0 and the second stores its
     * argument, so a second-constructor instance given 0 would make invoke cast its AppColors to
     * ChoiceItem and throw ClassCastException.
     */
    val mode: Int
    /**
     * Read by row index, so every index passed to invoke must be below items.size; in mode 0 this
     * is the full option list rather than the visible one.
     */
    val items: List<*>
    /**
     * Holds the AppColors palette in the enum modes and the ChoiceItem group in mode 0, and invoke
     * casts it accordingly.
     */
    val colors: Any
    /**
     * Declared Serializable because it holds either the selected enum value or, in mode 0, an
     * ArrayList, and both types are Serializable.
     */
    val selected: Serializable
    /**
     * In the enum modes this is a list indexed by row, so it needs at least as many entries as
     * items; in mode 0 it is a single FocusRequester.
     */
    val focusRequesters: Any
    /**
     * Either the selection callback, or in mode 0 the state whose map goes from a group key to
     * that group's selected option value.
     */
    val onSelect: Any
    val onDismiss: Any
    /**
     * In the enum modes this is the CoroutineScope handed to the key handler; in mode 0 it is a
     * MutableState that is only passed on to the click listener.
     */
    val scope: Any

    /**
     * Builds a choice-list row. The arguments go into fields whose names do not describe them, and
     * mode 0 in invoke reads them back from those same fields.
     */
    constructor(
        options: ArrayList<ChoiceOption>,
        group: ChoiceItem,
        visibleOptions: ArrayList<ChoiceOption>,
        firstFocusRequester: FocusRequester,
        selectionState: MutableState<Map<String, String>>,
        relatedState: MutableState<*>,
        extraState: MutableState<*>
    ) {
        mode = 0
        items = options
        colors = group
        selected = visibleOptions
        focusRequesters = firstFocusRequester
        onSelect = selectionState
        onDismiss = relatedState
        scope = extraState
    }

    /**
     * Builds an enum-list row. The items must be of the enum type that this mode's branch casts
     * to: LiveBufferMode for 1, SyncScheduleInterval for 2, and AppThemeOption for any other
     * nonzero value.
     */
    constructor(
        items: List<*>,
        selected: Enum<*>,
        colors: AppColors,
        focusRequesters: List<FocusRequester>,
        onSelect: (Enum<*>) -> Unit,
        onDismiss: () -> Unit,
        scope: CoroutineScope,
        mode: Int
    ) {
        this.mode = mode
        this.items = items
        this.selected = selected
        this.colors = colors
        this.focusRequesters = focusRequesters
        this.onSelect = onSelect
        this.onDismiss = onDismiss
        this.scope = scope
    }

    /**
     * Since mode never changes, each instance always takes the same branch, so its remember calls
     * run in the same order on every recomposition, which Compose relies on to match remembered
     * values to their call sites.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        when (mode) {
            0 -> {
                val group = colors as ChoiceItem
                val option = items[index] as ChoiceOption
                val label = option.label
                val id = option.value
                // Looks up this group's chosen value by the group's key; a group with no entry
                // gives null, which the next line compares as an empty id.
                val selectedId = (onSelect as MutableState<Map<String, String>>).value[group.key]
                val isCurrentlySelected = id == (selectedId ?: "")
                // Only the first option takes the list's focus requester
                val modifier = Modifier.then(
                    if (option == (selected as ArrayList<*>).first()) Modifier.focusRequester(focusRequesters as FocusRequester)
                    else Modifier
                )
                // Keyed only on group and option, so the three states captured when the listener
                // is first built stay in it until one of those two keys changes.
                val onItemClick = remember(group, option) {
                    ItemClickListener(
                        group,
                        option,
                        onSelect as MutableState<Map<String, String>>,
                        onDismiss as MutableState<*>,
                        scope as MutableState<*>
                    )
                }
                // The modifier carries the focus requester only for the first visible option, so
                // requesting that requester moves focus to this row.
                ChoiceRow(label, isCurrentlySelected, modifier, onItemClick)
            }
            1 -> {
                val palette = colors as AppColors
                val selectItem = onSelect as (Enum<*>) -> Unit
                val dismiss = onDismiss as () -> Unit
                val coroutineScope = scope as CoroutineScope
                val item = items[index] as LiveBufferMode
                // Shared by focusable and clickable below, so isFocused reflects the focus this
                // row gets through either of them.
                val interactionSource = remember { MutableInteractionSource() }
                val isFocused = interactionSource.collectIsFocusedAsState()
                // Remembered per row and passed to the reset coroutine, the key handler and the
                // click action, so all three read and change the same state objects.
                val isMenuOpen = remember { mutableStateOf(false) }
                val menuAlreadyHandled = remember { mutableStateOf(false) }
                // Plain equality against the stored selected enum, so exactly the row holding that
                // value is marked as selected.
                val isCurrentlySelected = item == selected

                // --- APPLY COLORS ---
                val borderColor = if (isFocused.value && isCurrentlySelected) palette.focusedSelectedBorder
                else if (isFocused.value) palette.focusedBorder
                else if (isCurrentlySelected) palette.selectedBorder
                else palette.itemBorder
                // A focused, selected row gets focusedSelectedBorder but the same
                // selectedBackground as an unfocused selected row, so on the selected row only the
                // border shows focus; a focused unselected row changes both border and background.
                val backgroundColor = if (isFocused.value && isCurrentlySelected) palette.selectedBackground
                else if (isFocused.value) palette.focusedBackground
                else if (isCurrentlySelected) palette.selectedBackground
                else palette.itemBackground

                // Keyed on the State object, not its value, so it is built once per row; the
                // LaunchedEffect below restarts it each time isFocused.value changes, cancelling
                // any run still in progress.
                val resetFlags = remember(isFocused) {
                    ResetFlagsCoroutine(isFocused, isMenuOpen, menuAlreadyHandled, null, 0)
                }
                LaunchedEffect(isFocused.value, resetFlags as suspend CoroutineScope.() -> Unit)

                // --- KEY HANDLERS ---
                val liveBufferKeyHandler = remember(selectItem, item, dismiss, coroutineScope) {
                    // The two flags are not keys because they are the same remembered objects
                    // across recompositions, so a rebuilt handler still shares them.
                    LiveBufferKeyHandler(selectItem, item, dismiss, coroutineScope, isMenuOpen, menuAlreadyHandled)
                }

                // --- CLICK HANDLER ---
                val executeItemAction = remember(selectItem, item, dismiss) {
                    // Keyed only on the selection inputs; it shares menuAlreadyHandled with the
                    // key handler and the reset coroutine.
                    OptionSelectAction(selectItem, item, dismiss, menuAlreadyHandled, 1)
                }

                // Built from the inside out: the clipped, full-width modifier gets its background
                // before the border is added, focusRequester is placed before focusable to attach
                // to it, clickable reuses the interaction source with no indication so only the
                // colors show state, and padding comes last so the 16dp inset lies inside the
                // border and the click area.
                val modifier = ModifierUtils.roundedBorder(
                    8f,
                    ModifierUtils.clipRounded(Modifier.fillMaxWidth(), 8f).background(backgroundColor),
                    1.dp,
                    borderColor
                )
                    .focusRequester((focusRequesters as List<*>)[index] as FocusRequester)
                    .focusable(interactionSource = interactionSource)
                    .onKeyEvent(liveBufferKeyHandler as (KeyEvent) -> Boolean)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = executeItemAction as () -> Unit
                    )
                    .padding(16.dp)

                // --- ROW LAYOUT ---
                Row(
                    modifier = modifier,
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // A selected row gets an 8dp dot plus a 12dp gap, so its text starts 20dp
                    // further right than the text of unselected rows.
                    if (isCurrentlySelected) {
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .background(color = palette.selectionIndicator, shape = CircleShape)
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                    }
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = item.label,
                            color = palette.textPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = AppTheme.fontFamily
                        )
                        // A mode with no entry in the descriptions map still renders the second
                        // Text, with empty text.
                        val description = LiveBufferDescriptions.descriptions[item] ?: ""
                        Text(
                            text = description,
                            color = palette.textSecondary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppTheme.fontFamily
                        )
                    }
                }
            }
            // Works like the live buffer branch, except for the key handler type, the numeric
            // arguments given to the reset coroutine and the select action, and a layout that
            // shows only the label.
            2 -> {
                val palette = colors as AppColors
                val selectItem = onSelect as (Enum<*>) -> Unit
                val dismiss = onDismiss as () -> Unit
                val coroutineScope = scope as CoroutineScope
                // Throws ClassCastException if items does not hold SyncScheduleInterval values,
                // which ties this branch to the second constructor called with mode 2.
                val item = items[index] as SyncScheduleInterval
                val interactionSource = remember { MutableInteractionSource() }
                val isFocused = interactionSource.collectIsFocusedAsState()
                val isMenuOpen = remember { mutableStateOf(false) }
                val menuAlreadyHandled = remember { mutableStateOf(false) }
                val isCurrentlySelected = item == selected

                // --- APPLY COLORS ---
                val borderColor = if (isFocused.value && isCurrentlySelected) palette.focusedSelectedBorder
                else if (isFocused.value) palette.focusedBorder
                else if (isCurrentlySelected) palette.selectedBorder
                else palette.itemBorder
                val backgroundColor = if (isFocused.value && isCurrentlySelected) palette.selectedBackground
                else if (isFocused.value) palette.focusedBackground
                else if (isCurrentlySelected) palette.selectedBackground
                else palette.itemBackground

                // Built once per row; the LaunchedEffect restarts it on every change of focus.
                val resetFlags = remember(isFocused) {
                    ResetFlagsCoroutine(isFocused, isMenuOpen, menuAlreadyHandled, null, 2)
                }
                LaunchedEffect(isFocused.value, resetFlags as suspend CoroutineScope.() -> Unit)

                // --- KEY HANDLERS ---
                val enterKeyHandler = remember(selectItem, item, dismiss, coroutineScope) {
                    // Gets the same two flag objects as the reset coroutine and the click action,
                    // so a key press and a click both go through the same shared state.
                    EnterKeyHandler(selectItem, item, dismiss, coroutineScope, isMenuOpen, menuAlreadyHandled)
                }

                // --- CLICK HANDLER ---
                val executeItemAction = remember(selectItem, item, dismiss) {
                    // The click path uses the same menuAlreadyHandled flag as the Enter key
                    // handler above.
                    OptionSelectAction(selectItem, item, dismiss, menuAlreadyHandled, 3)
                }

                // Same modifier chain as the live buffer rows, so all the enum lists share the
                // same look and focus behavior.
                val modifier = ModifierUtils.roundedBorder(
                    8f,
                    ModifierUtils.clipRounded(Modifier.fillMaxWidth(), 8f).background(backgroundColor),
                    1.dp,
                    borderColor
                )
                    .focusRequester((focusRequesters as List<*>)[index] as FocusRequester)
                    .focusable(interactionSource = interactionSource)
                    .onKeyEvent(enterKeyHandler as (KeyEvent) -> Boolean)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = executeItemAction as () -> Unit
                    )
                    .padding(16.dp)

                // --- ROW LAYOUT ---
                Row(
                    modifier = modifier,
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The dot and gap add 20dp ahead of the label, but only on the selected row.
                    if (isCurrentlySelected) {
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .background(color = palette.selectionIndicator, shape = CircleShape)
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                    }
                    // Only the label is shown here; this branch has no description line.
                    Text(
                        text = item.label,
                        color = palette.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppTheme.fontFamily
                    )
                }
            }
            else -> {
                // Reached for every mode other than 0, 1 and 2, so items must hold AppThemeOption
                // values or the cast on the item throws ClassCastException.
                val palette = colors as AppColors
                val selectItem = onSelect as (Enum<*>) -> Unit
                val dismiss = onDismiss as () -> Unit
                val coroutineScope = scope as CoroutineScope
                val item = items[index] as AppThemeOption
                val interactionSource = remember { MutableInteractionSource() }
                val isFocused = interactionSource.collectIsFocusedAsState()
                val isMenuOpen = remember { mutableStateOf(false) }
                val menuAlreadyHandled = remember { mutableStateOf(false) }
                val isCurrentlySelected = item == selected

                // --- APPLY COLORS ---
                val borderColor = if (isFocused.value && isCurrentlySelected) palette.focusedSelectedBorder
                else if (isFocused.value) palette.focusedBorder
                else if (isCurrentlySelected) palette.selectedBorder
                else palette.itemBorder
                val backgroundColor = if (isFocused.value && isCurrentlySelected) palette.selectedBackground
                else if (isFocused.value) palette.focusedBackground
                else if (isCurrentlySelected) palette.selectedBackground
                else palette.itemBackground

                // Built once per row; the LaunchedEffect below restarts it whenever
                // isFocused.value changes.
                val resetFlags = remember(isFocused) {
                    ResetFlagsCoroutine(isFocused, isMenuOpen, menuAlreadyHandled, null, 3)
                }
                LaunchedEffect(isFocused.value, resetFlags as suspend CoroutineScope.() -> Unit)

                // --- KEY HANDLERS ---
                val themeKeyHandler = remember(selectItem, item, dismiss, coroutineScope) {
                    // Rebuilt only when one of the four keys changes, and it keeps the row's
                    // shared flag objects.
                    ThemeKeyHandler(selectItem, item, dismiss, coroutineScope, isMenuOpen, menuAlreadyHandled)
                }

                // --- CLICK HANDLER ---
                val executeItemAction = remember(selectItem, item, dismiss) {
                    // Shares menuAlreadyHandled with the theme key handler and the reset
                    // coroutine.
                    OptionSelectAction(selectItem, item, dismiss, menuAlreadyHandled, 4)
                }

                val modifier = ModifierUtils.roundedBorder(
                    8f,
                    ModifierUtils.clipRounded(Modifier.fillMaxWidth(), 8f).background(backgroundColor),
                    1.dp,
                    borderColor
                )
                    .focusRequester((focusRequesters as List<*>)[index] as FocusRequester)
                    .focusable(interactionSource = interactionSource)
                    .onKeyEvent(themeKeyHandler as (KeyEvent) -> Boolean)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = executeItemAction as () -> Unit
                    )
                    .padding(16.dp)

                // --- ROW LAYOUT ---
                Row(
                    modifier = modifier,
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Only the selected theme gets the dot, so its label starts 20dp further
                    // right.
                    if (isCurrentlySelected) {
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .background(color = palette.selectionIndicator, shape = CircleShape)
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                    }
                    // As in the sync interval rows, the row shows only the label.
                    Text(
                        text = item.label,
                        color = palette.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppTheme.fontFamily
                    )
                }
            }
        }
    }
}
