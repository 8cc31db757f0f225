/*
 * Recomposition callback that calls PremiumBrowseKt.TvLibrary again with the filter, repository,
 * auth config, focus requesters, query and callbacks captured at creation. The composer comes from
 * the caller, while the two flag words are the ones stored here. The changed argument is only cast
 * and null-checked through getClass.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.content.ContentRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentRowComposable implements Function2 {
    public final MenuSection2 contentFilter;
    public final ContentRepository repository;
    public final AuthConfig authConfig;
    public final FocusRequester focusRequester;
    public final String query;
    public final FocusRequester secondaryFocusRequester;
    public final Function1 onItemClick;
    public final Function2 onItemFocus;
    public final Function0 onMore;
    public final Function1 onPlay;
    public final Function1 onFavorite;
    public final int changedFlags;
    /**
     * A second stored flag word holds the flags for the trailing parameters.
     */
    public final int changedFlags1;

    public ContentRowComposable(MenuSection2 contentFilter, ContentRepository repository, AuthConfig authConfig, FocusRequester focusRequester, String query, FocusRequester secondaryFocusRequester, Function1 onItemClick, Function2 onItemFocus, Function0 onMore, Function1 onPlay, Function1 onFavorite, int changedFlags, int changedFlags1) {
        this.contentFilter = contentFilter;
        this.repository = repository;
        this.authConfig = authConfig;
        this.focusRequester = focusRequester;
        this.query = query;
        this.secondaryFocusRequester = secondaryFocusRequester;
        this.onItemClick = onItemClick;
        this.onItemFocus = onItemFocus;
        this.onMore = onMore;
        this.onPlay = onPlay;
        this.onFavorite = onFavorite;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Only the first word gets the force bit OR-ed in; the second is passed through
        // updateChangedFlags as stored. For example, a stored 0 becomes 1 before conversion in the
        // first word but stays 0 in the second.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        // Arguments must keep TvLibrary's positional order. onItemClick, onPlay and onFavorite all
        // share the type Function1, so a swap would compile and wire the wrong action.
        PremiumBrowseKt.TvLibrary(this.contentFilter, this.repository, this.authConfig, this.focusRequester, this.query, this.secondaryFocusRequester, this.onItemClick, this.onItemFocus, this.onMore, this.onPlay, this.onFavorite, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
