package androidx.compose.foundation.text.modifiers

import androidx.compose.ui.focus.FocusRequester

/** RIGHT on the Categories screen's "Back" tab (kind 14): focus to the first type tab. */
class d_2(private val requesters: List<FocusRequester>, @Suppress("unused") private val kind: Int) : () -> Unit {
    override fun invoke() {
        requesters.first().requestFocus()
    }
}
