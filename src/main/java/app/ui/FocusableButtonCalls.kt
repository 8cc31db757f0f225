@file:JvmName("FocusableButton")

package app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * [focusableButton] in the form the compiled screen bodies call it by (FocusableButton.focusableButton
 * with their default mask): the border width in dp as a float, shape and padding defaulted when null,
 * and a compiled content lambda (Composer, changed flags) without the row scope. [flag] and [extra] are always left to their defaults.
 */
@JvmName("focusableButton")
@Composable
fun focusableButtonOf(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors,
    flag: Boolean = false,
    borderWidth: Float = 2f,
    shape: Shape? = null,
    contentPadding: PaddingValues? = null,
    extra: Any? = null,
    content: Function2<Composer, Int, Any?>,
) = focusableButton(onClick, modifier, enabled, colors, borderWidth.dp, shape ?: ButtonDefaults.shape,
    contentPadding ?: ButtonDefaults.ContentPadding) { content(currentComposer, 0) }
