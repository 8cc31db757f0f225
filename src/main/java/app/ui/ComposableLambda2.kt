/*
 * Implements a single two-argument function whose integer variant chooses which body runs, so one
 * class can serve as many different lambdas. Variants 0 to 11, 22 to 28 and every unlisted value
 * take a Composer and an Int of changed flags. They ask the composer whether to run, then either
 * emit one styled Text label or skip to the end of their group. Most of them first read the theme
 * font family inside a nested trace section. Variants 12 to 21 have the shape of
 * CoroutineContext.fold operations, taking an accumulator and one element and returning the next
 * accumulator. The UI variants return Unit, and the fold variants return their accumulator
 * directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.ui.theme.ThemeLocals
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.ThreadState

/**
 * Shared body of several two-argument lambdas; [variant] selects which one runs.
 * Most variants render a single text label, the rest fold coroutine context elements.
 */
@OptIn(InternalComposeApi::class)
class ComposableLambda2(val variant: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Nothing is checked before the when: the arguments are cast according to the chosen variant.
     * Calling a variant with the other family's argument types fails at its first cast, and
     * variant 15 is the only one that casts neither argument. The caller must therefore pair each
     * variant with the seed or composer it expects.
     */
    override fun invoke(o1: Any?, o2: Any?): Any? {
        // Only the integer matters, not the order of the branches. Any value outside 0 to 28 falls
        // to else and renders the Cancel label, so an unexpected variant still produces UI rather
        // than an error.
        when (variant) {
            0 -> {
                val composer = o1 as Composer
                val intChanged = o2 as Int
                // The low two bits of the changed flags say what the caller knows about the
                // parameters, and the value 2 means they are known to be unchanged. In that case
                // parametersChanged is false and the composer may skip. For example, intChanged =
                // 2 gives 2 and 3 = 2, so false with flags 0. Both intChanged = 0 and intChanged =
                // 3 give true. Bit 0 is passed on as the flags argument.
                if (composer.shouldExecute((intChanged and 3) != 2, intChanged and 1)) {
                    if (isTraceInProgress()) {
                        // Trace events are emitted only while isTraceInProgress is true. This
                        // start is matched by the end after the label, so the two checks must stay
                        // together or the nesting of trace sections breaks. The numeric key and
                        // the label only identify this body in a trace.
                        traceEventStart(-1421439055, intChanged, -1, "dev.zenrara.kstream.ui.ComposableSingletons\$SubtitleDialogKt.lambda\$-1421439055.<anonymous> (SubtitleDialog.kt:898)")
                    }
                    if (isTraceInProgress()) {
                        // Opens a second section around the theme font read alone, so the time
                        // spent reading the local shows up nested inside the outer section.
                        traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)")
                    }
                    // Reading the composition local through the composer records this scope as a
                    // reader. If a different font family is provided higher in the tree, this body
                    // recomposes and picks up the new value.
                    val fontFamily = composer.consume(ThemeLocals.fontFamily)
                    if (isTraceInProgress()) {
                        // Closes only the inner font section; the outer section stays open until
                        // the label has been emitted.
                        traceEventEnd()
                    }

                    // The content helper calls the composable lambda as a (Composer, Int) function
                    // with this same composer and 0 as its changed flags. The Text is therefore
                    // emitted into the current group with no change information passed down.
                    content(composer) { Text(

                        text = "Clear",
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = fontFamily
                    )
                    }

                    // Ends the outer section opened before the font read. It sits inside the
                    // executing branch because the skip path never opened a section.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When the composer reports nothing to do, skipping to the group end keeps its
                    // position in the composition consistent without emitting the label again.
                    composer.skipToGroupEnd()
                }
            }
            // Same structure as variant 0 with the Save label. No fontSize is given, so Text falls
            // back to the size of the ambient text style.
            1 -> {
                val composer = o1 as Composer
                val intChanged = o2 as Int
                if (composer.shouldExecute((intChanged and 3) != 2, intChanged and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-844243342, intChanged, -1, "dev.zenrara.kstream.ui.ComposableSingletons\$SubtitleDialogKt.lambda\$-844243342.<anonymous> (SubtitleDialog.kt:927)")
                    }
                    if (isTraceInProgress()) {
                        traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)")
                    }
                    val fontFamily = composer.consume(ThemeLocals.fontFamily)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }

                    content(composer) { Text(

                        text = "Save",
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = fontFamily
                    )
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Variants 2, 3, 8, 9, 10 and 25 emit the same Close label at 14 sp in the theme font
            // and differ only in their trace keys. A style change made in one of them does not
            // reach the others.
            2 -> {
                val composer = o1 as Composer
                val intChanged = o2 as Int
                if (composer.shouldExecute((intChanged and 3) != 2, intChanged and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-779599936, intChanged, -1, "dev.zenrara.kstream.ui.ComposableSingletons\$SubtitleDialogKt.lambda\$-779599936.<anonymous> (SubtitleDialog.kt:1199)")
                    }
                    if (isTraceInProgress()) {
                        traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)")
                    }
                    val fontFamily = composer.consume(ThemeLocals.fontFamily)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }

                    content(composer) { Text(

                        text = "Close",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = fontFamily
                    )
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Identical to variant 2 apart from the trace key and label.
            3 -> {
                val composer = o1 as Composer
                val intChanged = o2 as Int
                if (composer.shouldExecute((intChanged and 3) != 2, intChanged and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1870703490, intChanged, -1, "dev.zenrara.kstream.ui.ComposableSingletons\$SubtitleDialogKt.lambda\$-1870703490.<anonymous> (SubtitleDialog.kt:1393)")
                    }
                    if (isTraceInProgress()) {
                        traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)")
                    }
                    val fontFamily = composer.consume(ThemeLocals.fontFamily)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }

                    content(composer) { Text(

                        text = "Close",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = fontFamily
                    )
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Variants 4 to 7 never read the theme font local, so they open only one trace section
            // and do not register as readers of that local.
            4 -> {
                val composer = o1 as Composer
                val intChanged = o2 as Int
                if (composer.shouldExecute((intChanged and 3) != 2, intChanged and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-875516001, intChanged, -1, "dev.zenrara.kstream.ui.ComposableSingletons\$SubtitleDialogKt.lambda\$-875516001.<anonymous> (SubtitleDialog.kt:1464)")
                    }

                    // The color is computed by ContentColors.textColor, which is called with the
                    // composer during composition rather than set to a fixed value. The minus sign
                    // is drawn larger, at 18 sp.
                    content(composer) { Text(

                        text = "-",
                        color = ContentColors.textColor(composer),
                        fontSize = 18.sp
                    )
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Counterpart of variant 4, with the same size and color source but a plus sign.
            5 -> {
                val composer = o1 as Composer
                val intChanged = o2 as Int
                if (composer.shouldExecute((intChanged and 3) != 2, intChanged and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1410353400, intChanged, -1, "dev.zenrara.kstream.ui.ComposableSingletons\$SubtitleDialogKt.lambda\$-1410353400.<anonymous> (SubtitleDialog.kt:1484)")
                    }

                    content(composer) { Text(

                        text = "+",
                        color = ContentColors.textColor(composer),
                        fontSize = 18.sp
                    )
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // The Reset label uses the same color source as the signs but the smaller 14 sp size.
            6 -> {
                val composer = o1 as Composer
                val intChanged = o2 as Int
                if (composer.shouldExecute((intChanged and 3) != 2, intChanged and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-796966968, intChanged, -1, "dev.zenrara.kstream.ui.ComposableSingletons\$SubtitleDialogKt.lambda\$-796966968.<anonymous> (SubtitleDialog.kt:1499)")
                    }

                    content(composer) { Text(

                        text = "Reset",
                        color = ContentColors.textColor(composer),
                        fontSize = 14.sp
                    )
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // This Close label uses fixed white instead of ContentColors, so it does not follow
            // whatever that helper returns for the current theme. It also keeps the default weight
            // and font family.
            7 -> {
                val composer = o1 as Composer
                val intChanged = o2 as Int
                if (composer.shouldExecute((intChanged and 3) != 2, intChanged and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(620368113, intChanged, -1, "dev.zenrara.kstream.ui.ComposableSingletons\$SubtitleDialogKt.lambda\$620368113.<anonymous> (SubtitleDialog.kt:1507)")
                    }

                    content(composer) { Text(

                        text = "Close",
                        color = Color.White,
                        fontSize = 14.sp
                    )
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Same label and style as variant 2.
            8 -> {
                val composer = o1 as Composer
                val intChanged = o2 as Int
                if (composer.shouldExecute((intChanged and 3) != 2, intChanged and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1975648163, intChanged, -1, "dev.zenrara.kstream.ui.ComposableSingletons\$SubtitleDialogKt.lambda\$1975648163.<anonymous> (SubtitleDialog.kt:1611)")
                    }
                    if (isTraceInProgress()) {
                        traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)")
                    }
                    val fontFamily = composer.consume(ThemeLocals.fontFamily)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }

                    content(composer) { Text(

                        text = "Close",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = fontFamily
                    )
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Same label and style as variant 2.
            9 -> {
                val composer = o1 as Composer
                val intChanged = o2 as Int
                if (composer.shouldExecute((intChanged and 3) != 2, intChanged and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1661575904, intChanged, -1, "dev.zenrara.kstream.ui.ComposableSingletons\$SubtitleDialogKt.lambda\$1661575904.<anonymous> (SubtitleDialog.kt:1720)")
                    }
                    if (isTraceInProgress()) {
                        traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)")
                    }
                    val fontFamily = composer.consume(ThemeLocals.fontFamily)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }

                    content(composer) { Text(

                        text = "Close",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = fontFamily
                    )
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Same label and style as variant 2.
            10 -> {
                val composer = o1 as Composer
                val intChanged = o2 as Int
                if (composer.shouldExecute((intChanged and 3) != 2, intChanged and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1598627764, intChanged, -1, "dev.zenrara.kstream.ui.ComposableSingletons\$SubtitleDialogKt.lambda\$1598627764.<anonymous> (SubtitleDialog.kt:1903)")
                    }
                    if (isTraceInProgress()) {
                        traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)")
                    }
                    val fontFamily = composer.consume(ThemeLocals.fontFamily)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }

                    content(composer) { Text(

                        text = "Close",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = fontFamily
                    )
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // The heading label takes the semibold theme font but no explicit size, so its size
            // comes from the ambient text style like variants 0 and 1.
            11 -> {
                val composer = o1 as Composer
                val intChanged = o2 as Int
                if (composer.shouldExecute((intChanged and 3) != 2, intChanged and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(573454512, intChanged, -1, "dev.zenrara.kstream.ui.ComposableSingletons\$SubtitleDialogKt.lambda\$573454512.<anonymous> (SubtitleDialog.kt:265)")
                    }
                    if (isTraceInProgress()) {
                        traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)")
                    }
                    val fontFamily = composer.consume(ThemeLocals.fontFamily)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }

                    content(composer) { Text(

                        text = "Subtitle track",
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = fontFamily
                    )
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Returns the accumulator unchanged and never uses the element. Folding any context
            // with a Boolean seed therefore yields that same seed, whatever the context holds.
            12 -> {
                val acc = o1 as Boolean
                val element = o2 as CoroutineContext.Element
                return acc
            }
            // CoroutineContext.plus replaces any element that has the same key. Folding context B
            // into seed A adds B's elements one by one, and B wins every key clash: A = [Job1,
            // Name1] with B = [Name2] gives [Job1, Name2].
            13 -> {
                val acc = o1 as CoroutineContext
                val element = o2 as CoroutineContext.Element
                return acc.plus(element)
            }
            // Same operation as variant 13, so either variant gives the same result for the same
            // seed and context.
            14 -> {
                val acc = o1 as CoroutineContext
                val element = o2 as CoroutineContext.Element
                return acc.plus(element)
            }
            // Compares with equals on o1 and returns a Boolean. Because neither argument is cast,
            // any pair is accepted, and two nulls give true.
            15 -> {
                return o1 == o2
            }
            // Ignores the element and adds one per step. A fold seeded with 0 therefore counts
            // elements: a context of three elements gives 0, 1, 2, then 3. An empty context
            // returns the seed.
            16 -> {
                val index = o1 as Int
                val element = o2 as CoroutineContext.Element
                return index + 1
            }
            // Joins element strings with a comma and a space. With the seed "" and elements A and
            // B, the first step gives "A" (no leading separator because acc is empty) and the
            // second gives "A, B". A non-empty seed is kept as a prefix.
            17 -> {
                val acc = o1 as String
                val element = o2 as CoroutineContext.Element
                return if (acc.isEmpty()) element.toString() else "$acc, $element"
            }
            // Combines one element into a context the way two contexts are added. Any existing
            // element with the same key is removed first, so the new element replaces it rather
            // than sitting beside it.
            18 -> {
                val context = o1 as CoroutineContext
                val element = o2 as CoroutineContext.Element

                val removed = context.minusKey(element.key)
                // If removing the key left nothing, the element is returned alone instead of
                // wrapped. For example, [Name1] combined with Name2 gives just Name2.
                if (removed === EmptyCoroutineContext) return element

                // The interceptor is looked up by its companion key, so whichever dispatcher or
                // interceptor is present is found regardless of its concrete type.
                val interceptor = removed[ContinuationInterceptor]
                // With no interceptor, the element is appended on the right. A lookup in a
                // combined context checks the right side first.
                if (interceptor == null) return CombinedContext(removed, element)

                // keep the interceptor last so it is found fastest
                val minusInterceptor = removed.minusKey(ContinuationInterceptor)
                // Example: [Job, Dispatcher] combined with Name gives minusInterceptor = Job and
                // the result ((Job, Name), Dispatcher). If the context is just [Dispatcher],
                // minusInterceptor is empty and the result is (Name, Dispatcher). When the element
                // is itself the interceptor, the earlier branch appends it last.
                return if (minusInterceptor === EmptyCoroutineContext) CombinedContext(element, interceptor)
                else CombinedContext(CombinedContext(minusInterceptor, element), interceptor)
            }
            // Counts ThreadContextElements, starting from a seed of 0. The accumulator is 0 while
            // none has been seen, the element itself after exactly one, and an Int of 2 or more
            // after that.
            19 -> {
                val element = o2 as CoroutineContext.Element

                if (element is ThreadContextElement<*>) {
                    // The safe cast keeps the step from failing when the accumulator holds the
                    // single element returned earlier; that case is treated as a count of 1.
                    val count = o1 as? Int ?: 1
                    // Trace for elements T1, T2, T3 with seed 0: T1 returns T1 itself, T2 sees no
                    // Int and returns 2, and T3 returns 3.
                    return if (count == 0) element else count + 1
                }
                // Other elements pass the accumulator through untouched, so they never change the
                // count.
                return o1
            }
            // Finds the first ThreadContextElement in fold order, starting from a null seed.
            20 -> {
                val threadContextElement = o1 as ThreadContextElement<*>?
                val element = o2 as CoroutineContext.Element
                // The elvis keeps the first match, so later elements never replace it. With seed
                // null and elements [X, T1, T2], X leaves null, T1 is taken, and T2 is ignored. A
                // context with none gives null.
                return threadContextElement ?: (if (element is ThreadContextElement<*>) element else null)
            }
            // Installs each ThreadContextElement's value for the current thread and records what
            // it replaced. The state object is threaded through every step.
            21 -> {
                val state = o1 as ThreadState
                val element1 = o2 as CoroutineContext.Element

                if (element1 is ThreadContextElement<*>) {
                    // updateThreadContext is given the whole context held in the state and returns
                    // the thread's previous value. That value is kept so it can be put back later.
                    val oldValue: Any? = element1.updateThreadContext(state.context)
                    // Both arrays are written at the same index before i advances, so values[k]
                    // holds the old value for elements[k]. The state needs at least one slot per
                    // ThreadContextElement in the context.
                    state.values[state.i] = oldValue
                    state.elements[state.i++] = element1 as ThreadContextElement<Any?>
                }
                // Returns the same state instance so the next step continues writing from the
                // advanced index.
                return state
            }
            // This label alone adds letter spacing, 0.6 sp at 16 sp size, on top of the semibold
            // theme font.
            22 -> {
                val composer = o1 as Composer
                val intChanged = o2 as Int
                if (composer.shouldExecute((intChanged and 3) != 2, intChanged and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-525923457, intChanged, -1, "dev.zenrara.kstream.ComposableSingletons\$LoginScreenKt.lambda\$-525923457.<anonymous> (LoginScreen.kt:307)")
                    }
                    if (isTraceInProgress()) {
                        traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)")
                    }
                    val fontFamily = composer.consume(ThemeLocals.fontFamily)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }

                    content(composer) { Text(

                        text = "Play Local Files",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = fontFamily,
                        letterSpacing = 0.6.sp
                    )
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Variants 23 and 24 emit the same small 12 sp label and differ only in their trace
            // keys.
            23 -> {
                val composer = o1 as Composer
                val intChanged = o2 as Int
                if (composer.shouldExecute((intChanged and 3) != 2, intChanged and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-7435562, intChanged, -1, "dev.zenrara.kstream.ComposableSingletons\$MainActivityUiKt.lambda\$-7435562.<anonymous> (MainActivityUi.kt:4479)")
                    }
                    if (isTraceInProgress()) {
                        traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)")
                    }
                    val fontFamily = composer.consume(ThemeLocals.fontFamily)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }

                    content(composer) { Text(

                        text = "Clear from list",
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = fontFamily
                    )
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Same label and style as variant 23.
            24 -> {
                val composer = o1 as Composer
                val intChanged = o2 as Int
                if (composer.shouldExecute((intChanged and 3) != 2, intChanged and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1308666450, intChanged, -1, "dev.zenrara.kstream.ComposableSingletons\$MainActivityUiKt.lambda\$1308666450.<anonymous> (MainActivityUi.kt:10425)")
                    }
                    if (isTraceInProgress()) {
                        traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)")
                    }
                    val fontFamily = composer.consume(ThemeLocals.fontFamily)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }

                    content(composer) { Text(

                        text = "Clear from list",
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = fontFamily
                    )
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Same label and style as variant 2.
            25 -> {
                val composer = o1 as Composer
                val intChanged = o2 as Int
                if (composer.shouldExecute((intChanged and 3) != 2, intChanged and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(2098726848, intChanged, -1, "dev.zenrara.kstream.ComposableSingletons\$MainActivityUiKt.lambda\$2098726848.<anonymous> (MainActivityUi.kt:11149)")
                    }
                    if (isTraceInProgress()) {
                        traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)")
                    }
                    val fontFamily = composer.consume(ThemeLocals.fontFamily)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }

                    content(composer) { Text(

                        text = "Close",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = fontFamily
                    )
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Variants 26 to 28 and else cap the label at one line and end it with an ellipsis
            // when it does not fit. This keeps long text from wrapping inside a narrow container.
            26 -> {
                val composer = o1 as Composer
                val intChanged = o2 as Int
                if (composer.shouldExecute((intChanged and 3) != 2, intChanged and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1700737653, intChanged, -1, "dev.zenrara.kstream.ComposableSingletons\$MainActivityUiKt.lambda\$-1700737653.<anonymous> (MainActivityUi.kt:11286)")
                    }
                    if (isTraceInProgress()) {
                        traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)")
                    }
                    val fontFamily = composer.consume(ThemeLocals.fontFamily)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }

                    content(composer) { Text(

                        text = "Later",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = fontFamily,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Same single-line, ellipsized style as variant 26.
            27 -> {
                val composer = o1 as Composer
                val intChanged = o2 as Int
                if (composer.shouldExecute((intChanged and 3) != 2, intChanged and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1869773435, intChanged, -1, "dev.zenrara.kstream.ComposableSingletons\$MainActivityUiKt.lambda\$-1869773435.<anonymous> (MainActivityUi.kt:11367)")
                    }
                    if (isTraceInProgress()) {
                        traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)")
                    }
                    val fontFamily = composer.consume(ThemeLocals.fontFamily)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }

                    content(composer) { Text(

                        text = "Restart App",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = fontFamily,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Same single-line, ellipsized style as variant 26, which matters most here because
            // this is the longest of these labels.
            28 -> {
                val composer = o1 as Composer
                val intChanged = o2 as Int
                if (composer.shouldExecute((intChanged and 3) != 2, intChanged and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-837243332, intChanged, -1, "dev.zenrara.kstream.ComposableSingletons\$MainActivityUiKt.lambda\$-837243332.<anonymous> (MainActivityUi.kt:11389)")
                    }
                    if (isTraceInProgress()) {
                        traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)")
                    }
                    val fontFamily = composer.consume(ThemeLocals.fontFamily)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }

                    content(composer) { Text(

                        text = "Open App Settings",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = fontFamily,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Reached by variant 29 and by any other value not listed above, negatives
                // included.
                val composer = o1 as Composer
                val intChanged = o2 as Int
                if (composer.shouldExecute((intChanged and 3) != 2, intChanged and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1652220669, intChanged, -1, "dev.zenrara.kstream.ComposableSingletons\$MainActivityUiKt.lambda\$1652220669.<anonymous> (MainActivityUi.kt:11411)")
                    }
                    if (isTraceInProgress()) {
                        traceEventStart(-179125171, 6, -1, "dev.zenrara.kstream.ui.theme.AppTheme.<get-fontFamily> (Theme.kt:542)")
                    }
                    val fontFamily = composer.consume(ThemeLocals.fontFamily)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }

                    content(composer) { Text(

                        text = "Cancel",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = fontFamily,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Only the composable branches reach this return, because each fold branch returns its
        // accumulator from inside its own case. The UI variants therefore yield Unit whether they
        // ran or skipped.
        return Unit
    }

    // Runs a composable body with the composer this lambda was called with.
    private fun content(composer: Composer, body: @androidx.compose.runtime.Composable () -> Unit) {
        (body as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
