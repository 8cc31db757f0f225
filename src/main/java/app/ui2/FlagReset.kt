@file:JvmName("ContentScreens")
@file:JvmMultifileClass

package app.ui2

import androidx.compose.runtime.MutableState

/** Clears a shown/visible flag (closes the overlay it stands for). */
fun MutableState<Boolean>.resetFlag() {
    value = false
}
