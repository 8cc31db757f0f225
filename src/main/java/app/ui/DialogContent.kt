/*
 * Draws three dialog bodies, each as a class that implements a composable function type, so an
 * instance can be passed wherever a `@Composable () -> Unit` content lambda is expected. Two of
 * them are pickers: a live-buffer mode list and a theme list. Each picker shows one button per
 * option, links each button to the caller's FocusRequester at the same index, and highlights the
 * current choice. A click passes the choice to `callback` and then calls `onAction`. The third is
 * a form with two text fields that edit caller-owned MutableState strings, with D-pad handlers
 * that move focus between the fields and the Save button. Scroll state, focus requesters and
 * values all come from the caller, so a new instance reuses them.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.settings.AppThemeOption
import dev.zenrara.kstream.settings.LiveBufferMode
import kotlin.enums.EnumEntries
import dev.zenrara.kstream.ui.theme.AppTheme

/**
 * Mode picker that lists every LiveBufferMode entry and marks `mode` as the selected one. It is
 * used by calling the instance inside composition.
 */
class LiveBufferDialogContent(
    private val palette: ButtonPalette,
    private val state: LazyListState,
    private val extra: EnumEntries<LiveBufferMode>,
    private val mode: LiveBufferMode,
    private val itemRequesters: List<FocusRequester>,
    private val callback: (LiveBufferMode) -> Unit,
    private val onAction: () -> Unit,
    private val handler: ThemeDialogContent,
    private val focusRequester: FocusRequester,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Modifier order matters here: the rounded clip and the background are applied before the
        // border, and padding comes last. As a result, the content sits 24dp inside the rounded
        // edge, and the box takes half of the width it is offered.
        Box(
            modifier = ModifierUtils.borderWithRadius(
                radius = 12.dp,
                modifier = ModifierUtils.roundedClip(Modifier.fillMaxWidth(0.5f), 12.dp)
                    .background(palette.background),
                width = 1.dp,
                color = palette.border,
            ).padding(24.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(verticalArrangement = Arrangement.Top) {
                Text(
                    text = "Live Buffer",
                    color = palette.textColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppTheme.fontFamily,
                )
                ModifierUtils.verticalSpacer(16.dp, Modifier)
                // `weight(1f, fill = false)` lets the list be only as tall as its rows, but never
                // taller than the Column's remaining height. Without it, a long list could push
                // the spacer and DialogButtons out of view. The passed-in `state` keeps the scroll
                // position with the caller.
                LazyColumn(modifier = Modifier.weight(1f, fill = false), state = state, verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Rows follow the enum's declaration order, and each row uses
                    // `itemRequesters[index]`. The requester list therefore needs at least as many
                    // entries as there are modes. For example, three modes need three requesters,
                    // or composing the third row throws IndexOutOfBoundsException. The click calls
                    // `callback` before `onAction`, so the caller has the new mode before the
                    // action runs.
                    itemsIndexed(extra) { index, option ->
                        PresetButton(
                            onClick = {
                                callback(option)
                                onAction()
                            },
                            modifier = Modifier.focusRequester(itemRequesters[index]),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = if (option == mode) palette.accent else palette.buttonBackground,
                                contentColor = palette.buttonContent,
                            ),
                        ) {
                            // Shows the enum constant's `name` exactly as declared, with no
                            // formatting.
                            Text(option.name, fontFamily = AppTheme.fontFamily)
                        }
                    }
                }
                ModifierUtils.verticalSpacer(16.dp, Modifier)
                // The shared dialog buttons get the same `onAction` as the rows, plus the
                // dialog-level focus requester.
                DialogButtons(focusRequester, onAction)
            }
        }
    }
}

/**
 * Form for an API key and a user agent. Both strings are MutableState owned by the caller, so
 * typed text lives outside this instance. The caller receives trimmed values only through
 * `onSave`.
 */
class ApiKeyDialogContent(
    private val apiKeyFocusRequester: FocusRequester,
    private val userAgentFocusRequester: FocusRequester,
    private val apiKey: MutableState<String>,
    private val userAgent: MutableState<String>,
    private val saveFocusRequester: FocusRequester,
    private val onDismiss: () -> Unit,
    private val clearFocusRequester: FocusRequester,
    private val context: Context,
    private val onSave: (String, String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(
            modifier = ModifierUtils.borderWithRadius(
                radius = 16.dp,
                modifier = ModifierUtils.roundedClip(Modifier.fillMaxWidth(0.6f), 16.dp)
                    .background(DialogColors.surface()),
                width = 1.dp,
                color = DialogColors.outline(),
            ).padding(24.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(verticalArrangement = Arrangement.Top) {
                Text(
                    text = "OPENSUBTITLES API KEY",
                    color = DialogTheme.palette().textColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = DialogTheme.fontFamily(),
                    letterSpacing = 1.sp,
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = "Get your free API key at opensubtitles.com",
                    color = DialogColors.mutedText(),
                    fontSize = 12.sp,
                    fontFamily = DialogTheme.fontFamily(),
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = "API key",
                    color = DialogColors.mutedText(),
                    fontSize = 12.sp,
                    fontFamily = DialogTheme.fontFamily(),
                )
                Spacer(Modifier.height(4.dp))
                // The interaction source is remembered so it survives recomposition. Its collected
                // focus state triggers a recomposition whenever the field gains or loses focus,
                // which swaps the border between accent and outline.
                val apiKeySource = remember { MutableInteractionSource() }
                val apiKeyFocused = apiKeySource.collectIsFocusedAsState()
                // One shape is shared by both fields, so clip and border use the same 8dp corners.
                val shape = RoundedCornerShape(8.dp)
                val apiKeyBorder = if (apiKeyFocused.value) DialogColors.accent() else DialogColors.outline()
                Text(
                    text = "32-character token from opensubtitles.com",
                    color = DialogColors.mutedText(),
                    fontSize = 12.sp,
                    fontFamily = DialogTheme.fontFamily(),
                )
                Spacer(Modifier.height(6.dp))
                // The decorationBox renders only the inner text field, so the look comes entirely
                // from the modifier chain: clip, fill, border and inner padding. Because of
                // `singleLine`, Enter does not add a new line.
                BasicTextField(
                    value = apiKey.value,
                    onValueChange = { apiKey.value = it },
                    interactionSource = apiKeySource,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(shape)
                        .background(DialogColors.fieldBackground())
                        .border(1.dp, apiKeyBorder, shape)
                        .padding(horizontal = 12.dp, vertical = 12.dp)
                        .focusRequester(apiKeyFocusRequester)
                        // D-pad down moves on to the user agent field
                        .onKeyEvent { event ->
                            if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionDown) {
                                userAgentFocusRequester.requestFocus()
                                // Returning true consumes the key press, so focus goes exactly to
                                // the user agent field instead of wherever default focus search
                                // would lead. Only KeyDown is handled. The matching KeyUp and
                                // every other key return false and keep their normal behaviour,
                                // including typing.
                                true
                            } else {
                                false
                            }
                        },
                    textStyle = TextStyle(
                        color = DialogColors.fieldText(),
                        fontSize = 14.sp,
                        fontFamily = DialogTheme.fontFamily(),
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(DialogColors.accent()),
                    decorationBox = { innerTextField -> innerTextField() },
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = "User agent (app name)",
                    color = DialogColors.mutedText(),
                    fontSize = 12.sp,
                    fontFamily = DialogTheme.fontFamily(),
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = "Any name identifying your app, e.g. k-stream",
                    color = DialogColors.mutedText(),
                    fontSize = 12.sp,
                    fontFamily = DialogTheme.fontFamily(),
                )
                Spacer(Modifier.height(6.dp))
                val userAgentSource = remember { MutableInteractionSource() }
                // Same focus-driven border switch as the API key field. Here the focus state is
                // read inline instead of being kept in a named value.
                val userAgentBorder = if (userAgentSource.collectIsFocusedAsState().value) DialogColors.accent() else DialogColors.outline()
                BasicTextField(
                    value = userAgent.value,
                    onValueChange = { userAgent.value = it },
                    interactionSource = userAgentSource,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(shape)
                        .background(DialogColors.fieldBackground())
                        .border(1.dp, userAgentBorder, shape)
                        .padding(horizontal = 12.dp, vertical = 12.dp)
                        .focusRequester(userAgentFocusRequester)
                        // D-pad down goes to the save button, up back to the API key field
                        .onKeyEvent { event ->
                            if (event.type != KeyEventType.KeyDown) {
                                // Non-KeyDown events such as KeyUp are passed through before the
                                // key is checked, so only presses are consumed.
                                false
                            } else {
                                when (event.key) {
                                    // Down jumps straight to Save, past Cancel and Clear, which
                                    // have no requester that these handlers target.
                                    Key.DirectionDown -> {
                                        saveFocusRequester.requestFocus()
                                        true
                                    }
                                    // Up returns to the API key field. That field has no Up
                                    // handler of its own, so Up from it falls back to default
                                    // focus movement.
                                    Key.DirectionUp -> {
                                        apiKeyFocusRequester.requestFocus()
                                        true
                                    }
                                    else -> false
                                }
                            }
                        },
                    textStyle = TextStyle(
                        color = DialogColors.fieldText(),
                        fontSize = 14.sp,
                        fontFamily = DialogTheme.fontFamily(),
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(DialogColors.accent()),
                    decorationBox = { innerTextField -> innerTextField() },
                )
                ModifierUtils.verticalSpacer(20.dp, Modifier)
                // Buttons are right-aligned in the order Cancel, Clear, Save, with 12dp gaps
                // between them.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    // Cancel calls `onDismiss` directly and leaves both states unchanged. Any
                    // typed but unsaved text stays in the caller's state.
                    PresetButton(
                        onClick = onDismiss,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = DialogColors.outline(),
                            contentColor = DialogTheme.palette().textColor,
                        ),
                    ) {
                        Text("Cancel")
                    }
                    Spacer(Modifier.width(12.dp))
                    // Clear only empties the two caller-owned states. It neither saves nor
                    // dismisses, so both fields recompose empty while the dialog stays open. Its
                    // requester lets the caller focus this button.
                    PresetButton(
                        onClick = {
                            apiKey.value = ""
                            userAgent.value = ""
                        },
                        modifier = Modifier.focusRequester(clearFocusRequester),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = DialogColors.outline(),
                            contentColor = DialogTheme.palette().textColor,
                        ),
                    ) {
                        Text("Clear")
                    }
                    Spacer(Modifier.width(12.dp))
                    // Save trims both values before handing them over. For example, " abc "
                    // becomes "abc", and whitespace-only input becomes an empty string. No length
                    // or format check is made here, so empty values reach `onSave` as they are.
                    PresetButton(
                        onClick = { onSave(apiKey.value.trim(), userAgent.value.trim()) },
                        modifier = Modifier.focusRequester(saveFocusRequester),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = DialogColors.primary(),
                            contentColor = DialogTheme.palette().onAccent,
                        ),
                    ) {
                        Text("Save")
                    }
                }
            }
        }
    }
}

/**
 * Theme picker with the same layout as the mode picker. It uses a caller-supplied `items` list
 * instead of enum entries, treats `extra` as the current theme, and is 45% wide.
 */
class ThemeSelectionDialogContent(
    private val palette: ButtonPalette,
    private val items: List<AppThemeOption>,
    private val state: LazyListState,
    private val extra: AppThemeOption,
    private val itemRequesters: List<FocusRequester>,
    private val callback: (AppThemeOption) -> Unit,
    private val onAction: () -> Unit,
    private val handler: ThemeDialogContent,
    private val focusRequester: FocusRequester,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(
            modifier = ModifierUtils.borderWithRadius(
                radius = 12.dp,
                modifier = ModifierUtils.roundedClip(Modifier.fillMaxWidth(0.45f), 12.dp)
                    .background(palette.background),
                width = 1.dp,
                color = palette.border,
            ).padding(24.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(verticalArrangement = Arrangement.Top) {
                Text(
                    text = "Theme",
                    color = palette.textColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppTheme.fontFamily,
                )
                Spacer(Modifier.height(16.dp))
                // An empty list shows a message in place of the LazyColumn. The spacer and
                // DialogButtons below still render, so the dialog keeps its buttons even with no
                // themes.
                if (items.isEmpty()) {
                    Text(
                        text = "No themes available",
                        color = palette.secondaryText,
                        fontSize = 14.sp,
                        fontFamily = AppTheme.fontFamily,
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = 24.dp),
                    )
                } else {
                    LazyColumn(modifier = Modifier.weight(1f, fill = false), state = state, verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Highlighting uses equality with `extra`, so if `extra` is not in
                        // `items`, no row is highlighted. Each row reads `itemRequesters[index]`,
                        // so that list must be at least as long as `items`.
                        itemsIndexed(items) { index, item ->
                            PresetButton(
                                onClick = {
                                    callback(item)
                                    onAction()
                                },
                                modifier = Modifier.focusRequester(itemRequesters[index]),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = if (item == extra) palette.accent else palette.buttonBackground,
                                    contentColor = palette.buttonContent,
                                ),
                            ) {
                                // Shows the option's `name` property as the button label.
                                Text(item.name, fontFamily = AppTheme.fontFamily)
                            }
                        }
                    }
                }
                ModifierUtils.verticalSpacer(16.dp, Modifier)
                // Placed after the if/else, so it appears whether or not the list is empty, with
                // the same `onAction` the rows use.
                DialogButtons(focusRequester, onAction)
            }
        }
    }
}
