@file:JvmName("TvDialogButton")

package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A dialog's button: the material button, for click handlers that are raw Function0 lambdas. */
@Composable
fun Button(
    onClick: Function0<*>,
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    content: @Composable RowScope.() -> Unit,
) = androidx.compose.material3.Button(onClick = { onClick() }, modifier = modifier, colors = colors, content = content)
