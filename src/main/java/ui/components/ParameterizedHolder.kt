package ui.components

import android.view.Window
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.media3.common.Player

/** What a DisposableEffect set up, undone on dispose: 5 = system bars and keep-screen-on, 9 = a player listener. */
class ParameterizedHolder(private val kind: Int, private val first: Any?, private val second: Any?) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            5 -> {
                (first as WindowInsetsControllerCompat).show(WindowInsetsCompat.Type.systemBars())
                (second as Window).clearFlags(128)
            }
            else -> (first as Player).removeListener(second as Player.Listener)
        }
    }
}
