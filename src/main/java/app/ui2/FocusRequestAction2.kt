/*
 * Moves focus to the held requester each time the action is invoked.
 */
package app.ui2

import androidx.compose.ui.focus.FocusRequester

internal class FocusRequestAction2(val requester: FocusRequester, val selected: Int) :
    Function0<Unit> {
    override fun invoke() {
        requester.requestFocus()
    }
}
