/*
 * Moves focus after an action. Kinds 0 and 1 first call the callback with false, then focus the
 * primary requester when there is no query and preferFirst is set, and the secondary requester
 * otherwise. Kind 2 picks the primary requester, then the secondary, then the stored target,
 * depending on the query flag and the preference.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

// callback is a (Boolean) -> Unit for kinds 0 and 1, and the fallback FocusRequester otherwise
private class FocusAction(
    private val callback: Any,
    private val preferFirst: Boolean,
    private val primaryRequester: FocusRequester,
    private val secondaryRequester: FocusRequester,
    private val hasQuery: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    /**
     * Builds kind 2, storing focusTarget in the callback slot.
     */
    constructor(
        preferFirst: Boolean,
        primaryRequester: FocusRequester,
        secondaryRequester: FocusRequester,
        focusTarget: FocusRequester,
        hasQuery: MutableState<Boolean>,
    ) : this(focusTarget, preferFirst, primaryRequester, secondaryRequester, hasQuery, 2)

    override fun invoke() {
        when (kind) {
            0, 1 -> {
                (callback as (Boolean) -> Unit).invoke(false)
                if (!hasQuery.value && preferFirst) primaryRequester.requestFocus()
                else secondaryRequester.requestFocus()
            }
            else -> {
                val focusTarget = callback as FocusRequester
                // While a query is present, focusTarget is used even when preferFirst is set.
                if (!hasQuery.value && preferFirst) primaryRequester.requestFocus()
                else if (!hasQuery.value) secondaryRequester.requestFocus()
                else focusTarget.requestFocus()
            }
        }
    }
}
