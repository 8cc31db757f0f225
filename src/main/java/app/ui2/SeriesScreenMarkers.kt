/*
 * Two setters that write a Boolean into a Compose MutableState, recomposing whatever reads it.
 */
@file:JvmName("SeriesSeasonsScreenKt")
@file:JvmMultifileClass

package app.ui2

import androidx.compose.runtime.MutableState

fun setSearchFocused(state: MutableState<Boolean>, focused: Boolean) { state.value = focused }

fun setExpanded(state: MutableState<Boolean>, expanded: Boolean) { state.value = expanded }
