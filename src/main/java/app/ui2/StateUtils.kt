@file:JvmName("StateUtils")

package app.ui2

import androidx.compose.runtime.MutableState

/** Writes [value] into a flag state. */
fun setBoolean(state: MutableState<in Boolean>, value: Boolean) {
    state.value = value
}
