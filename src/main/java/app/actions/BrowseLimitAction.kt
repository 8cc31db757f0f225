/*
 * Applies a numeric limit when invoked. Kind 1 writes it as the minimum rating into a MutableState
 * holding BrowseOptions, and every other kind passes it to a one-argument function held in state.
 */
package app.actions

import androidx.compose.runtime.MutableState
import dev.zenrara.kstream.content.BrowseOptions

class BrowseLimitAction(
    val state: Any?,
    val limit: Int,
    val kind: Int,
) : Function0<Unit> {
    /**
     * Always builds kind 1, so state must hold a MutableState whose value is BrowseOptions.
     */
    constructor(limit: Int, state: MutableState<*>) : this(state, limit, 1)

    override fun invoke() {
        when (kind) {
            1 -> {
                state as MutableState<Any?>
                // Setting a rating floor also clears the unrated-only flag.
                state.value = (state.value as BrowseOptions).copy(minimumRating = limit, unratedOnly = false)
            }
            else ->
                (state as (Any?) -> Any?).invoke(limit)
        }
    }
}
