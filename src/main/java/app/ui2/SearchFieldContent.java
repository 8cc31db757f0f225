package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import x4.a_2;
import x4.e_2;

import j4.r;

/**
 * restart lambda that calls ContentScreens.CategoryCard again with every captured argument when
 * its scope restarts
 */
public final class SearchFieldContent implements e_2 {
    public final String $title;
    public final FocusRequester $focusRequester;
    public final boolean $playing;
    public final boolean $canSkipPrevious;
    public final boolean $showTimeline;
    public final PlayerUiColors $uiColors;
    public final String $subtitle;
    public final a_2 $onPrevious;
    public final a_2 $onSeekBackward;
    public final a_2 $onSeekForward;
    public final a_2 $onNext;
    public final a_2 $onClearQuery;
    public final a_2 $onPlayPause;
    public final boolean $canGoNext;
    public final boolean $showSkipControls;
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;

    public SearchFieldContent(String title, FocusRequester focusRequester, boolean playing, boolean canSkipPrevious, boolean showTimeline, PlayerUiColors uiColors, String subtitle, a_2 onPrevious, a_2 onSeekBackward, a_2 onSeekForward, a_2 onNext, a_2 onClearQuery, a_2 onPlayPause, boolean canGoNext, boolean showSkipControls, int changed, int changed1, int defaultMask) {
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
        // only the first changed word gets the force bit (1); 15 parameters at 10 per word need
        // two words, and the second is passed without it
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        // arguments go in constructor order and $$default passes unchanged; reordering either side
        // breaks the call
        ContentScreens.CategoryCard(this.$title, this.$focusRequester, this.$playing, this.$canSkipPrevious, this.$showTimeline, this.$uiColors, this.$subtitle, this.$onPrevious, this.$onSeekBackward, this.$onSeekForward, this.$onNext, this.$onClearQuery, this.$onPlayPause, this.$canGoNext, this.$showSkipControls, (Composer) composer, updateChangedFlags, updateChangedFlags2, this.$$default);
        return r.a;
    }
}
