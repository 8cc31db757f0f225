/*
 * Stores every argument of one SeriesSeasonsScreen call so the call can be replayed as a
 * Composer/int function. invoke ignores its int argument, converts the stored change masks, and
 * passes the fields back in the constructor's order, with the default mask unchanged. Nothing is
 * recomputed, so the replay sees the same series item, list, focus requesters and callbacks as the
 * original call.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContentRepository;
import dev.zenrara.kstream.content.SeriesInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SeriesScreenContent implements Function2 {
    public final ContentItem $episode;
    public final float $endPadding;
    public final FocusRequester $focusRequester;
    public final Function2 $header;
    public final List $items;
    public final ContentRepository $itemRepository;
    public final AuthConfig $authConfig;
    /**
     * This is a boxed, nullable Long. A null value is passed to SeriesSeasonsScreen as it is.
     */
    public final Long $resumePositionMs;
    /**
     * There are three change masks and one default mask from the captured call. The default mask
     * marks which parameters were left at their default values, and it is passed without
     * conversion.
     */
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;
    public final int $$default;
    public final Function1 $onMenu;
    public final Function1 $onKeyEvent;
    public final Function1 $onLeft;
    public final Function1 $onRight;
    public final Function0 $onBack;
    public final Function0 $onPlay;
    public final Function3 $onSelect;
    public final Function0 $onDetails;
    public final FocusRequester $firstFocusRequester;
    public final boolean $isWatched;
    public final boolean $isSeries;
    public final SeriesInfo $series;
    public final String $seriesTitle;
    public final ContentItem $seriesItem;
    public final boolean $showHeader;
    public final FocusRequester $endFocusRequester;

    /**
     * The constructor's argument order follows the target's parameter order, not the order in
     * which the fields are declared. The first ContentItem becomes $seriesItem, and the one after
     * SeriesInfo becomes $episode.
     */
    public SeriesScreenContent(ContentItem contentItem, ContentRepository contentRepository, AuthConfig authConfig, List list, boolean z, float f5, FocusRequester focusRequester, String str, FocusRequester focusRequester2, FocusRequester focusRequester3, boolean z5, Function0 function0, Function1 sVar, Function2 uVar, Function3 function3, Function0 function02, Function0 function03, Function1 sVar2, Function1 sVar3, Function1 sVar4, boolean z6, SeriesInfo seriesInfo, ContentItem contentItem2, Long l5, int i5, int i6, int i7, int i8) {
        this.$seriesItem = contentItem;
        this.$itemRepository = contentRepository;
        this.$authConfig = authConfig;
        this.$items = list;
        this.$showHeader = z;
        this.$endPadding = f5;
        this.$focusRequester = focusRequester;
        this.$seriesTitle = str;
        this.$firstFocusRequester = focusRequester2;
        this.$endFocusRequester = focusRequester3;
        this.$isWatched = z5;
        this.$onBack = function0;
        this.$onKeyEvent = sVar;
        this.$header = uVar;
        this.$onSelect = function3;
        this.$onPlay = function02;
        this.$onDetails = function03;
        this.$onLeft = sVar2;
        this.$onRight = sVar3;
        this.$onMenu = sVar4;
        this.$isSeries = z6;
        this.$series = seriesInfo;
        this.$episode = contentItem2;
        this.$resumePositionMs = l5;
        this.$$changed = i5;
        this.$$changed1 = i6;
        this.$$changed2 = i7;
        this.$$default = i8;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 is set only on the first mask before conversion. The other change masks are
        // converted as they are.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        // The arguments are positional, and several share a type (three FocusRequesters, several
        // Function0 and Function1 values, two ContentItems), so this order must stay aligned with
        // SeriesSeasonsScreen's signature. A swap would still compile.
        SeriesSeasonsScreenKt.SeriesSeasonsScreen(this.$seriesItem, this.$itemRepository, this.$authConfig, this.$items, this.$showHeader, this.$endPadding, this.$focusRequester, this.$seriesTitle, this.$firstFocusRequester, this.$endFocusRequester, this.$isWatched, this.$onBack, this.$onKeyEvent, this.$header, this.$onSelect, this.$onPlay, this.$onDetails, this.$onLeft, this.$onRight, this.$onMenu, this.$isSeries, this.$series, this.$episode, this.$resumePositionMs, composer, iUpdateChangedFlags, iUpdateChangedFlags2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed2), this.$$default);
        return Unit.INSTANCE;
    }
}
