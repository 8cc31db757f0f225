package components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.components.TvKit

/** The drawer's button: [primary] shows it in the selected style. */
@Composable
fun CinematicTvButton(label: String, modifier: Modifier = Modifier, primary: Boolean = false, onClick: () -> Unit) {
    TvKit.TvButton(label, modifier, selected = primary, onClick = onClick)
}

/** A focusable card on the TV surface. */
@Composable
fun TvCard(onClick: () -> Unit, modifier: Modifier = Modifier, onLongClick: (() -> Unit)? = null, content: @Composable BoxScope.() -> Unit) {
    TvKit.TvSurface(onClick = onClick, modifier = modifier, onLongClick = onLongClick, content = content)
}
