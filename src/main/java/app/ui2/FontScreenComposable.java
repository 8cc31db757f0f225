/*
 * Replays one SettingsComposables.FontScreen call with its seven captured arguments and a new
 * Composer. invoke null-checks the boxed int, re-encodes the first flag word with bit 0 set, and
 * hands the second word to FontScreen unchanged.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.text.font.FontFamily;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FontScreenComposable implements Function2 {
    public final String title;
    public final String subtitle;
    public final FocusRequester focusRequester;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final FontFamily fontFamily;
    public final String label;
    /**
     * The two flag words are treated differently. changedFlags goes through updateChangedFlags
     * with bit 0 added, while changedFlags2 is forwarded as stored, so its value at construction
     * is exactly what FontScreen receives.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public FontScreenComposable(
            String title,
            String subtitle,
            FocusRequester focusRequester,
            Function0 onClick,
            Function0 onLongClick,
            FontFamily fontFamily,
            String label,
            int changedFlags,
            int changedFlags2) {
        this.title = title;
        this.subtitle = subtitle;
        this.focusRequester = focusRequester;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.fontFamily = fontFamily;
        this.label = label;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer $composer = (Composer) composer;
        Integer int_ = (Integer) changed;
        int_.getClass();
        int _changed = RecomposeScopeImplKt.updateChangedFlags(
                changedFlags | 1);
        // Order matters here: title, subtitle and label are all Strings, and onClick and
        // onLongClick are both Function0, so a swap would still compile.
        SettingsComposables
									  .FontScreen(
											  title,
											  subtitle,
											  focusRequester,
											  onClick,
											  onLongClick,
											  fontFamily,
											  label,
											  $composer,
											  _changed,
											  changedFlags2);
        return Unit.INSTANCE;
    }
}
