@file:JvmName("BrowseScreenComposables")
@file:JvmMultifileClass

package app.ui2

import android.os.Handler

/** A dual-live side menu's flag: set when a held Enter opened it, cleared when MENU did. */
class ItemClickListener {
    @JvmField var active: Boolean = false
}

/** Cancels a held Enter's pending long-press task (KeyEventHandler4). */
fun cancelPending(state: KeyRepeatState, handler: Handler) {
    state.pendingSeek?.let { handler.removeCallbacks(it) }
    state.pendingSeek = null
}
