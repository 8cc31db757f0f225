/*
 * Holds many small composable bodies in one Function3 and picks one by the integer kind fixed at
 * construction. invoke takes the receiver scope, the Composer and the changed flags as untyped
 * arguments. It casts the scope to LazyItemScope or RowScope according to kind and hands all three
 * to content, which calls the body directly with them. Each call must therefore pass a real
 * Composer and Int in the second and third places, or the casts throw ClassCastException.
 */
package app.actions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.components.TvKit
import dev.zenrara.kstream.ui.theme.LocalThemePalette

// Dispatches to one of several composable bodies or callbacks selected by [kind].
class ComposableLambdaSwitch(@JvmField val kind: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The scope cast depends on kind: 0, 3 to 7 and 12 need a LazyItemScope, and every other value
     * needs a RowScope. For example, kind 9 given a LazyItemScope fails at the cast before
     * anything renders.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        // Kinds 1, 2, 13 and any other than 0 to 16, including negative values, fall through to the else branch
        // and render "Down".
        return when (kind) {
            // The colour comes from LocalThemePalette.current, read while the body runs, so it
            // follows whichever palette is provided at that point in the tree.
            0 -> content(first as LazyItemScope, second, third) { Text(text = "Options will appear when the catalogue finishes loading.", color = LocalThemePalette.current.textSecondary) }
            3 -> content(first as LazyItemScope, second, third) { TvKit.eyebrow(text = "Sort order", modifier = Modifier.padding(vertical = 6.dp)) }
            4 -> content(first as LazyItemScope, second, third) { TvKit.eyebrow(text = "Provider rating / out of 10", modifier = Modifier.padding(top = 12.dp, bottom = 6.dp)) }
            5 -> content(first as LazyItemScope, second, third) { TvKit.eyebrow(text = "Artwork", modifier = Modifier.padding(top = 12.dp, bottom = 6.dp)) }
            6 -> content(first as LazyItemScope, second, third) { TvKit.eyebrow(text = "Search matching", modifier = Modifier.padding(top = 12.dp, bottom = 6.dp)) }
            7 -> content(first as LazyItemScope, second, third) { Text(text = "Filters use metadata supplied by your playlist. Unrated titles stay last when sorting by rating.", modifier = Modifier.padding(vertical = 10.dp), color = LocalThemePalette.current.textMuted, fontSize = 12.sp) }
            8 -> content(first as RowScope, second, third) { Text("Browse online") }
            9 -> content(first as RowScope, second, third) { Text("Web browser") }
            10 -> content(first as RowScope, second, third) { Text("k-hole Displays") }
            11 -> content(first as RowScope, second, third) { Text("Phone control") }
            // Each pair gives the keys shown and the action label beside them.
            12 -> content(first as LazyItemScope, second, third) { TvKit.keyHints(arrayOf(Pair("↑ ↓ ← →", "Move"), Pair("OK", "Open")), modifier = Modifier.padding(top = 6.dp)) }
            14 -> content(first as RowScope, second, third) { Text("Done") }
            15 -> content(first as RowScope, second, third) { Text("Reset order") }
            16 -> content(first as RowScope, second, third) { Text("Up") }
            else -> content(first as RowScope, second, third) { Text("Down") }
        }
    }

    // Runs a composable body with the composer and change flags this function was called with.
    @Suppress("UNCHECKED_CAST")
    private fun <T> content(scope: T, composer: Any?, changed: Any?, body: @Composable T.() -> Unit): Any {
        (body as Function3<T, Composer, Int, Unit>).invoke(scope, composer as Composer, changed as Int)
        // Always returns Unit, so invoke yields Unit for every kind.
        return Unit
    }
}
