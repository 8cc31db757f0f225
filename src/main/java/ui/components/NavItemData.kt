package ui.components

import android.content.Context
import android.content.Intent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.font.FontFamily
import app.ui2.ContentFilter
import dev.zenrara.kstream.ui.theme.AppFonts

/** One menu entry: its label, the section it opens and the focus requester of its row. */
data class NavItemData(val label: String, val filter: ContentFilter, val focusRequester: FocusRequester) {
    /** What choosing the entry navigates to: its section. */
    val route: ContentFilter get() = filter
}

/** The brand's lettering (the menu footer). */
val brandFontFamily: FontFamily get() = AppFonts.PLEX_MONO.fontFamily

/**
 * Starts one of the app's own screens by class name (phone control, displays, online catalogue:
 * NavigationAction's targets), so the menu builds while those activities are outside the build.
 */
fun openScreen(context: Context, activityClassName: String) {
    context.startActivity(Intent().setClassName(context, activityClassName))
}
