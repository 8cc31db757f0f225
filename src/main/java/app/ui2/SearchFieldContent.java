/*
 * Restart lambda that captures every argument of one ContentScreens.CategoryCard call, including
 * six Function0 callbacks, a PlayerUiColors and a defaults mask. When Compose restarts the scope
 * it replays that call with the new Composer, so the card recomposes without its caller.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class SearchFieldContent implements Function2 {
    public final String $title;
    public final FocusRequester $focusRequester;
    public final boolean $playing;
    public final boolean $canSkipPrevious;
    public final boolean $showTimeline;
    public final PlayerUiColors $uiColors;
    public final String $subtitle;
    public final Function0 $onPrevious;
    public final Function0 $onSeekBackward;
    public final Function0 $onSeekForward;
    public final Function0 $onNext;
    public final Function0 $onClearQuery;
    public final Function0 $onPlayPause;
    public final boolean $canGoNext;
    public final boolean $showSkipControls;
    /**
     * Two flag words are needed because the fifteen parameters exceed what one int holds.
     */
    public final int $$changed;
    public final int $$changed1;
    /**
     * Mask of the parameters the caller left at their defaults; it is passed through unchanged so
     * the replay uses the same defaults.
     */
    public final int $$default;

    /**
     * Stores each value unchanged; the last three arguments are the two changed words and the
     * defaults mask.
     */
    public SearchFieldContent(String title, FocusRequester focusRequester, boolean playing, boolean canSkipPrevious, boolean showTimeline, PlayerUiColors uiColors, String subtitle, Function0 onPrevious, Function0 onSeekBackward, Function0 onSeekForward, Function0 onNext, Function0 onClearQuery, Function0 onPlayPause, boolean canGoNext, boolean showSkipControls, int changed, int changed1, int defaultMask) {
        this.$title = title;
        this.$focusRequester = focusRequester;
        this.$playing = playing;
        this.$canSkipPrevious = canSkipPrevious;
        this.$showTimeline = showTimeline;
        this.$uiColors = uiColors;
        this.$subtitle = subtitle;
        this.$onPrevious = onPrevious;
        this.$onSeekBackward = onSeekBackward;
        this.$onSeekForward = onSeekForward;
        this.$onNext = onNext;
        this.$onClearQuery = onClearQuery;
        this.$onPlayPause = onPlayPause;
        this.$canGoNext = canGoNext;
        this.$showSkipControls = showSkipControls;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaultMask;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int intValue = ((Integer) changed).intValue();
        // Only the first word gets bit 0, which forces the replay to run; the second word and the
        // defaults mask are not forced.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        // Argument order must match the captured order exactly; many neighbours share a type, such
        // as the six Function0 callbacks and several booleans, so a swap would still compile.
        ContentScreens.CategoryCard(this.$title, this.$focusRequester, this.$playing, this.$canSkipPrevious, this.$showTimeline, this.$uiColors, this.$subtitle, this.$onPrevious, this.$onSeekBackward, this.$onSeekForward, this.$onNext, this.$onClearQuery, this.$onPlayPause, this.$canGoNext, this.$showSkipControls, (Composer) composer, updateChangedFlags, updateChangedFlags2, this.$$default);
        return Unit.INSTANCE;
    }
}
