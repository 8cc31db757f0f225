/*
 * Packs two click behaviours into one no-argument callable, and kind, set by whichever public
 * constructor is used, decides how the three untyped fields are cast.
 */
package app.ui

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Kind 0 moves focus to the next requester (or the fallback); kind 1 reports the index and launches the action.
class FocusNextOrLaunch private constructor(
    val kind: Int,
    val index: Int,
    val callbackOrList: Any?,
    val listOrScope: Any?,
    val fallbackOrAction: Any?
) : () -> Unit {
    constructor(index: Int, items: List<*>, requesters: List<FocusRequester>, fallback: FocusRequester) :
        this(0, index, items, requesters, fallback)

    constructor(onSelect: (Int) -> Unit, index: Int, scope: CoroutineScope, action: () -> Unit) :
        this(1, index, onSelect, scope, action)

    /**
     * In kind 1 the index callback runs synchronously before the action is launched in scope, so
     * it still runs if the launched coroutine never does.
     */
    override operator fun invoke() {
        when (kind) {
            0 -> {
                // This is the last item index: with 3 items it is 2, so index 0 or 1 focuses
                // requesters[index + 1] and index 2 goes to the fallback; requesters must cover
                // index + 1.
                val size = (callbackOrList as List<*>).size - 1
                if (index < size) (listOrScope as List<FocusRequester>)[index + 1].requestFocus()
                else (fallbackOrAction as FocusRequester).requestFocus()
            }
            else -> {
                (callbackOrList as Function1<Int, Unit>)(index)
                (listOrScope as CoroutineScope).launch { (fallbackOrAction as Function0<Unit>).invoke() }
            }
        }
    }
}
