package globals

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.ui.theme.AppColors
import dev.zenrara.kstream.ui.theme.AppTheme

/**
 * App-wide holders: the theme in force, and the phone remote's bridge to the signed-in screen
 * (the handler that opens a playlist sent from the phone, and the provider status shown there).
 */
object AppGlobals {
    val colors: AppColors
        @Composable get() = AppTheme.colors

    val fontFamily: FontFamily
        @Composable get() = AppTheme.fontFamily

    /** Opens a sign-in sent from the phone; null until the signed-in screen registers one. */
    @JvmStatic
    var authConfigHandler: ((AuthConfig) -> Unit)? = null

    @JvmStatic
    var onAction: ((AuthConfig) -> Unit)?
        get() = authConfigHandler
        set(value) { authConfigHandler = value }

    /** The screen that registered the handler. */
    @JvmStatic
    var owner: Any? = null

    /** The provider status for the phone page, as JSON. */
    @JvmStatic
    var statusJson: String? = null
}
