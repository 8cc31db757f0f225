package androidx.compose.animation.core

import androidx.compose.runtime.mutableStateOf
import app.ui.AppScale

/**
 * Supplies one of several no-argument values, chosen by [b].
 */
class o(
    @JvmField val b: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (b) {
        19 -> AppScale(1.0f, 1.0f)
        // No density is provided by default: the result is null.
        20 -> null
        27 -> Unit
        // Each call makes a new state, starting with an empty string. Callers must not expect a
        // shared instance.
        28 -> mutableStateOf("")
        else -> null
    }
}
