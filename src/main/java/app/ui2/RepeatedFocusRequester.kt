package app.ui2

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

// Requests focus once per frame over three frames
suspend fun RepeatedFocusRequester(focusRequester: FocusRequester) {
    repeat(3) {
        // Each request waits for the next frame, so a target that attaches late can still receive
        // focus.
        withFrameNanos { }
        focusRequester.requestFocus()
    }
}
