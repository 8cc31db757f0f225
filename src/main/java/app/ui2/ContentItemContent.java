/*
 * Holds every argument of one contentCard call so that the call can be replayed later as a
 * Composer/int function. invoke ignores its int argument and re-runs
 * SeriesSeasonsScreenKt.contentCard with the stored item, flags, callbacks and numbers. The fields
 * are fixed at construction, so each replay renders the same inputs as the call that created this
 * object. Changed inputs need a new instance.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import dev.zenrara.kstream.content.ContentItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentItemContent implements Function2 {
    public final ContentItem $item;
    public final String $title;
    public final boolean $isFavorite;
    public final FocusRequester $focusRequester;
    public final boolean $enabled;
    public final boolean $selected;
    public final boolean $focused;
    public final Function0 $onSelect;
    public final Function1 $onFocus;
    public final Function0 $onContextMenu;
    public final Function0 $onWatchToggle;
    public final Function0 $onDelete;
    public final Function1 $onToggleFavorite;
    public final long $startPositionMs;
    public final long $totalDurationMs;
    public final boolean $showProgress;
    public final boolean $showBadge;
    public final boolean $showDescription;
    public final float $progress;
    public final boolean $showOverlay;
    /**
     * These are the two change masks and the default mask captured from the original call. They
     * are passed back to contentCard instead of being recomputed, so the replay carries the same
     * knowledge of which parameters were unchanged or defaulted.
     */
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;

    public ContentItemContent(ContentItem contentItem, String str, boolean z, FocusRequester focusRequester, boolean z5, boolean z6, boolean z7, Function0 function0, Function1 function1, Function0 function02, Function0 function03, Function0 function04, Function1 function12, long j5, long j6, boolean z8, boolean z9, boolean z10, float f5, boolean z11, int i5, int i6, int i7) {
        this.$item = contentItem;
        this.$title = str;
        this.$isFavorite = z;
        this.$focusRequester = focusRequester;
        this.$enabled = z5;
        this.$selected = z6;
        this.$focused = z7;
        this.$onSelect = function0;
        this.$onFocus = function1;
        this.$onContextMenu = function02;
        this.$onWatchToggle = function03;
        this.$onDelete = function04;
        this.$onToggleFavorite = function12;
        this.$startPositionMs = j5;
        this.$totalDurationMs = j6;
        this.$showProgress = z8;
        this.$showBadge = z9;
        this.$showDescription = z10;
        this.$progress = f5;
        this.$showOverlay = z11;
        this.$$changed = i5;
        this.$$changed1 = i6;
        this.$$default = i7;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 of the first mask is set before updateChangedFlags converts it. The second mask is
        // converted as it is. The default mask is passed through with no conversion.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // The order of the arguments must match contentCard's positional signature. Several
        // neighbours share a type (several Function0 and boolean values, two longs), so a swap
        // would still compile but would wire the wrong callback or flag.
        SeriesSeasonsScreenKt.contentCard(this.$item, this.$title, this.$isFavorite, this.$focusRequester, this.$enabled, this.$selected, this.$focused, this.$onSelect, this.$onFocus, this.$onContextMenu, this.$onWatchToggle, this.$onDelete, this.$onToggleFavorite, this.$startPositionMs, this.$totalDurationMs, this.$showProgress, this.$showBadge, this.$showDescription, this.$progress, this.$showOverlay, composer, iUpdateChangedFlags, RecomposeScopeImplKt.updateChangedFlags(this.$$changed1), this.$$default);
        return Unit.INSTANCE;
    }
}
