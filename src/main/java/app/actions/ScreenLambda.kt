/*
 * One Function2 class that stands in for several unrelated callbacks, where the constructor's kind
 * picks the branch invoke runs and captured holds that branch's single input. Most kinds are
 * composable bodies: they read a Composer and changed flags from the two arguments, emit UI, and
 * return Unit. Three of them hand a ScreenContentLambda2 to ComponentHost.show. Kinds 4 and 5 are
 * text searches instead: they take a CharSequence and a start index and return an index and length
 * pair, or null when nothing is found. The cast of captured in each branch must match the kind the
 * instance was built with.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.actions

import android.graphics.RectF

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import app.actions.CompiledCompose as BoxKt
import app.actions.BoxScopeValue as BoxScopeInstance
import app.actions.CompiledCompose as ColumnKt
import app.actions.ColumnScopeValue as ColumnScopeInstance
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import app.actions.CompiledCompose as ButtonKt
import app.actions.CompiledCompose as TextKt
import app.actions.CompiledCompose as ComposablesKt
import androidx.compose.runtime.Composer
import app.actions.CompiledCompose as ComposerKt
import app.actions.CompiledCompose as EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.actions.CompiledCompose as Updater
import app.actions.CompiledCompose as ComposableLambdaKt
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.Alignment
import app.actions.CompiledCompose as ComposedModifierKt
import androidx.compose.ui.Modifier
import app.actions.CompiledCompose as ComposeUiNode
import androidx.compose.ui.platform.LocalInputModeManager
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import dev.zenrara.kstream.MainActivity
import dev.zenrara.kstream.auth.AuthUiState
import dev.zenrara.kstream.companion.PhoneControlActivity
import dev.zenrara.kstream.displays.DisplaysActivity
import dev.zenrara.kstream.online.OnlineCatalogActivity

import app.actions.CompiledCompose as ContentScreens
import app.ui2.KeyboardInputModeRequest
import app.ui2.StateResetter
import app.menu.MenuOrderLabels
import nodes.NodeUpdates
import dev.zenrara.kstream.ui.theme.AppColors
import dev.zenrara.kstream.ui.theme.ThemeLocals
import ui.components.ComponentHost
import app.actions.CompiledCompose as TvKit

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

/**
 * Shared holder for several screen content lambdas and helper callbacks; [kind] selects which one runs.
 */
class ScreenLambda(
    private val captured: Any,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * The meaning of both arguments and of the result depends on kind. For composable kinds, first
     * is the Composer and second the changed bit flags, and Unit is returned. For kinds 4 and 5,
     * first is the text to search and second the start index, and a Pair(index, length) or null is
     * returned. A captured value of the wrong type fails the cast with a ClassCastException.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun invoke(first: Any?, second: Any?): Any? {
        // Each composable branch follows the same pattern. It runs its body only when
        // shouldExecute allows, judged from the low two changed bits and the force bit. Otherwise
        // it calls skipToGroupEnd, so the group's previous output is kept.
        when (kind) {
            // Shows the displays screen: the captured DisplaysActivity is wrapped in a
            // ScreenContentLambda2 of kind 6.
            12 -> {
                val activity = captured as DisplaysActivity
                val composer = first as Composer
                val changedFlags = second as Int
                val underlyingValue = DisplaysActivity.`$stable`
                // The low two bits equal to 2 permit skipping, and bit 0 is passed on as the force
                // flag.
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    // The trace start and end calls are both guarded by the same check, so they
                    // always come in pairs and never leave an event unclosed.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1493400861, changedFlags, -1, "dev.zenrara.kstream.displays.DisplaysActivity.onCreate.<anonymous>.<anonymous> (DisplaysActivity.kt:66)")
                    }
                    // rememberComposableLambda keeps one lambda instance under this fixed key
                    // across recompositions, so ComponentHost.show receives a stable content
                    // parameter.
                    ComponentHost.show(ComposableLambdaKt.rememberComposableLambda(103843248, true, ScreenContentLambda2(activity, 6), composer, 54), composer, 6)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Renders the login button label, which is driven by the captured AuthUiState.
            8 -> {
                val state = captured as AuthUiState
                val composer = first as Composer
                val changedFlags = second as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1849136584, changedFlags, -1, "dev.zenrara.kstream.LoginScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LoginScreen.kt:227)")
                    }
                    // The label follows isLoading on each recomposition, so it switches back to
                    // "Log In" once loading ends.
                    val text = if (state.isLoading) "Logging in..." else "Log In"
                    val fontSize = 16.sp
                    if (ComposerKt.isTraceInProgress()) {
                        // The nested trace section wraps only the theme font family lookup and is
                        // closed before Text is called.
                        ComposerKt.traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)")
                    }
                    // consume reads the nearest provided LocalFontFamily and subscribes this group
                    // to changes in it.
                    val family = composer.consume(ThemeLocals.LocalFontFamily) as FontFamily
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                    // Text is drawn at 16 sp, SemiBold, with 0.6 sp letter spacing in the theme
                    // font family. The trailing integers are the changed and default masks telling
                    // Text which parameters were supplied.
                    TextKt.Text_Nvy7gAk(text, null, 0L, null, fontSize, null, FontWeight.SemiBold, family, 0.6.sp, null, null, 0L, 0, false, 0, 0, null, null, composer, 102260736, 0, 261678)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Shows the main screen, passing it the captured activity's controllers, repositories
            // and HTTP client as parameters.
            9 -> {
                val activity2 = captured as MainActivity
                val composer = first as Composer
                val changedFlags = second as Int
                val underlyingValue = MainActivity.counter
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(122660165, changedFlags, -1, "dev.zenrara.kstream.MainActivity.onCreate.<anonymous> (MainActivity.kt:50)")
                    }
                    ContentScreens.MainScreen(activity2.playbackSettingsController, activity2.playbackEngine, activity2.contentRepository, activity2.favoritesRepository, activity2.historyRepository, activity2.continueWatchingRepository, activity2.subtitleRepository, activity2.okHttpClient, composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Draws a Back action button whose click handler captures the given MutableState.
            10 -> {
                val state2 = captured as MutableState<*>
                val composer = first as Composer
                val changedFlags = second as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-189957876, changedFlags, -1, "dev.zenrara.kstream.SettingsScreen.<anonymous> (SettingsScreens.kt:126)")
                    }
                    // rememberedValue returns Composer.Empty only on the first composition of this
                    // slot. The StateResetter is therefore built once, and later recompositions
                    // reuse the same instance.
                    var onBack = composer.rememberedValue()
                    if (onBack === Composer.Empty) {
                        onBack = StateResetter(11, state2)
                        composer.updateRememberedValue(onBack)
                    }
                    // The remembered object is cast to Function0<Unit> and used as the button's
                    // click callback.
                    TvKit.ActionButton("Back", null, null, null, false, false, false, onBack as Function0<Unit>, composer, 12582918, 126)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Shows the phone control screen: the captured PhoneControlActivity is wrapped in a
            // ScreenContentLambda2 of kind 5.
            11 -> {
                val activity3 = captured as PhoneControlActivity
                val composer = first as Composer
                val changedFlags = second as Int
                val underlyingValue = PhoneControlActivity.`$stable`
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1558959666, changedFlags, -1, "dev.zenrara.kstream.companion.PhoneControlActivity.onCreate.<anonymous>.<anonymous> (PhoneControlActivity.kt:152)")
                    }
                    ComponentHost.show(ComposableLambdaKt.rememberComposableLambda(1343356321, true, ScreenContentLambda2(activity3, 5), composer, 54), composer, 6)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Shows the online catalog screen: the captured OnlineCatalogActivity is wrapped in a
            // ScreenContentLambda2 of kind 0.
            0 -> {
                val activity4 = captured as OnlineCatalogActivity
                val composer = first as Composer
                val changedFlags = second as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1842840937, changedFlags, -1, "dev.zenrara.kstream.online.OnlineCatalogActivity.onCreate.<anonymous>.<anonymous> (OnlineCatalogActivity.kt:132)")
                    }
                    ComponentHost.show(ComposableLambdaKt.rememberComposableLambda(-1056481180, true, ScreenContentLambda2(activity4, 0), composer, 54), composer, 6)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Shows the search field placeholder text, chosen from the state's current value.
            1 -> {
                val state3 = captured as State<*>
                val composer = first as Composer
                val changedFlags = second as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2141577831, changedFlags, -1, "dev.zenrara.kstream.online.OnlineCatalogScreen.<anonymous>.<anonymous>.<anonymous> (OnlineCatalogActivity.kt:190)")
                    }
                    val text: String
                    // Reading state3.value inside composition subscribes this group to it. The
                    // value must be a CategoryRow, and isSeries picks between the series and
                    // movies wording.
                    if ((state3.value as CategoryRow).isSeries) {
                        text = "Search series"
                    } else {
                        text = "Search movies"
                    }
                    // All optional Text parameters are left at their defaults, and the default
                    // mask marks them all as unset.
                    TextKt.Text_Nvy7gAk(text, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                // Finds the next occurrence of any of the captured chars; the match length is always 1
                val chars = captured as CharArray
                // The search is case sensitive, because ignoreCase is false.
                val charSequence = first as CharSequence
                val index = second as Int
                // For example, with chars ',' and ';' and text "a;b,c" from index 0, the result is
                // index 1, returned as Pair(1, 1). No match gives null.
                val indexOfAny = charSequence.indexOfAny(chars, index, false)
                return if (indexOfAny >= 0) {
                    kotlin.Pair(indexOfAny, 1)
                } else {
                    null
                }
            }
            5 -> {
                // Finds the next occurrence of any of the captured strings and yields its index and length
                val items = captured as List<Any?>
                // Candidates must be Strings, and the result is measured by the length of the
                // matched candidate.
                val charSequence2 = first as CharSequence
                var startIndex = second as Int
                var found: kotlin.Pair<Int, String>? = null
                // With exactly one candidate, a plain case-sensitive indexOf is used. For example,
                // "ab" in "xxab" from 0 gives 2, so the result is Pair(2, 2).
                if (items.size == 1) {
                    val single = items.single() as String
                    val indexOfAny2 = charSequence2.indexOf(single, startIndex, false)
                    if (indexOfAny2 >= 0) {
                        found = kotlin.Pair(indexOfAny2, single)
                    }
                } else {
                    // A negative start is clamped to 0 so the scan range begins at a valid
                    // position.
                    if (startIndex < 0) {
                        startIndex = 0
                    }
                    // The range runs from the start to the text length inclusive and its step is
                    // 1. So only the first half of each step test can hold, and a start beyond the
                    // length scans nothing and returns null.
                    val delimitersList: IntProgression = IntRange(startIndex, charSequence2.length)
                    val step = delimitersList.step
                    val last = delimitersList.last
                    // Both branches scan identically. The String branch compares with String
                    // regionMatches, the other uses the CharSequence overload with ignoreCase
                    // false.
                    if (charSequence2 is String) {
                        if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                            var startIndex2 = startIndex
                            // Positions are tried left to right, and at each position the
                            // candidates are tried in list order. The earliest position wins, and
                            // the first listed candidate wins at that position, not the longest.
                            // For example, with ["a", "ab"] on "xab" the result is Pair(1, 1),
                            // while with ["ab", "a"] it is Pair(1, 2).
                            while (true) {
                                var item: String? = null
                                val iterator = items.iterator()
                                while (iterator.hasNext()) {
                                    val candidate = iterator.next() as String
                                    // regionMatches is false when the candidate would run past the
                                    // end of the text. At the final position, which equals the
                                    // length, only an empty candidate can match.
                                    if (candidate.regionMatches(0, charSequence2, startIndex2, candidate.length)) {
                                        item = candidate
                                        break
                                    }
                                }
                                if (item != null) {
                                    found = kotlin.Pair(startIndex2, item)
                                    break
                                }
                                // The loop stops after checking the last position rather than
                                // stepping past it. An empty candidate list never matches and ends
                                // here with found still null.
                                if (startIndex2 == last) {
                                    break
                                }
                                startIndex2 += step
                            }
                        }
                    } else {
                        if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                            var startIndex2 = startIndex
                            while (true) {
                                var item: String? = null
                                val iterator = items.iterator()
                                while (iterator.hasNext()) {
                                    val candidate = iterator.next() as String
                                    if (candidate.regionMatches(0, charSequence2, startIndex2, candidate.length, false)) {
                                        item = candidate
                                        break
                                    }
                                }
                                if (item != null) {
                                    found = kotlin.Pair(startIndex2, item)
                                    break
                                }
                                if (startIndex2 == last) {
                                    break
                                }
                                startIndex2 += step
                            }
                        }
                    }
                }
                // The length reported is the matched candidate's character count.
                return if (found != null) {
                    kotlin.Pair(found.first, (found.second as String).length)
                } else {
                    null
                }
            }
            // Lays out a drawer panel pinned to the right edge and runs the captured content
            // inside it as a column.
            7 -> {
                val content = captured as Function3<Any?, Any?, Any?, Any?>
                val composer = first as Composer
                val changedFlags = second as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(330376231, changedFlags, -1, "dev.zenrara.kstream.BrowseDrawer.<anonymous> (BrowseDrawer.kt:25)")
                    }
                    // The input mode manager is read from the composition local so the effect
                    // below can work on it.
                    val manager = composer.consume(LocalInputModeManager)
                    val changedInstance = composer.changedInstance(manager)
                    var inputModeEffect = composer.rememberedValue()
                    // The request object is rebuilt only when the manager instance changes or on
                    // first composition.
                    if (changedInstance || inputModeEffect === Composer.Empty) {
                        inputModeEffect = KeyboardInputModeRequest(manager, null)
                        composer.updateRememberedValue(inputModeEffect)
                    }
                    // The effect is keyed on Unit, so it launches once when this group enters
                    // composition. A request object rebuilt later for a new manager does not
                    // restart it.
                    EffectsKt.LaunchedEffect(Unit, inputModeEffect as Function2<Any?, Any?, Any?>, composer, 6)
                    val companion = Modifier
                    val modifier = companion.fillMaxSize()
                    val companion1 = Alignment.Companion
                    // The outer box fills the screen and aligns its child to CenterEnd, which
                    // places the panel at the right edge.
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(companion1.CenterEnd, false)
                    val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap = composer.currentCompositionLocalMap
                    val modifier1 = ComposedModifierKt.materializeModifier(composer, modifier)
                    val companion2 = ComposeUiNode.Companion
                    val constructor = companion2.Constructor
                    // Emitting a node needs an applier, and invalidApplier is called when none is
                    // set.
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // New nodes are created on first insertion, and existing ones are reused
                    // during recomposition. Each startReusableNode here is matched by one endNode
                    // below.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val composer1 = Updater.constructor_impl(composer)
                    // The measure policy, composition locals and composite key hash are written
                    // into the node before its modifier is applied.
                    NodeUpdates.setPolicyAndLocals(companion2, composer1, policy, composer1, currentCompositionLocalMap)
                    Updater.set_impl_2(composer1, modifier1, NodeUpdates.setKeyHash(companion2, composer1, hashCode, composer1))
                    val instance = BoxScopeInstance
                    // The panel is 430 dp wide and full height, with the theme surface colour as
                    // its background.
                    val modifier2 = companion.width(430.dp).fillMaxHeight()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2109068295, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-colors> (Theme.kt:540)")
                    }
                    val colors = composer.consume(ThemeLocals.LocalColors) as AppColors
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                    // The padding is 24 dp horizontally and 20 dp vertically, applied inside the
                    // background so the colour covers the padded area.
                    val modifier3 = modifier2.background(colors.surface).padding(24.dp, 20.dp)
                    // The column starts its children on the left and spaces them 12 dp apart.
                    val policy1 = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy(12.dp), companion1.Start, composer, 6)
                    val hashCode1 = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap1 = composer.currentCompositionLocalMap
                    val modifier4 = ComposedModifierKt.materializeModifier(composer, modifier3)
                    val constructor1 = companion2.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor1)
                    } else {
                        composer.useNode()
                    }
                    val composer2 = Updater.constructor_impl(composer)
                    NodeUpdates.setPolicyAndLocals(companion2, composer2, policy1, composer2, currentCompositionLocalMap1)
                    Updater.set_impl_2(composer2, modifier4, NodeUpdates.setKeyHash(companion2, composer2, hashCode1, composer2))
                    // The content receives the column scope, so content-level modifiers such as
                    // weight apply within this column.
                    content.invoke(ColumnScopeInstance, composer, 6)
                    // The first endNode closes the column and the second closes the outer box, in
                    // reverse order of opening.
                    composer.endNode()
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Every kind not matched above, including 2, 3 and 6, expects captured to be the
                // click callback for a TextButton.
                val onClick = captured as Function0<Unit>
                val composer = first as Composer
                val changedFlags = second as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1831433371, changedFlags, -1, "dev.zenrara.kstream.navigation.MenuOrderDialog.<anonymous> (MenuOrderDialog.kt:38)")
                    }
                    // The button label comes from MenuOrderLabels.buttonContent, while the other
                    // button parameters use their defaults as set by the mask.
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, MenuOrderLabels.buttonContent, composer, 805306368, 510)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
