/*
 * Restart lambda for a Compose content screen. It captures every argument of one
 * ContentScreens.FavoritesContent call plus its three changed-flag words, and when Compose
 * restarts the scope it replays that call with the new Composer. Holding the values lets
 * recomposition rerun just this screen without rerunning its caller.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.content.ContentRepository;
import dev.zenrara.kstream.settings.SettingsState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.Unit;

import java.util.List;

public final class ContentScreenContent2 implements Function2 {
    /**
     * Captured arguments follow, in the order FavoritesContent takes them.
     */
    public final String $categoryFilter;
    public final ContentRepository $contentRepository;
    public final AuthConfig $authConfig;
    public final SettingsState $settingsState;
    public final boolean $canGoToday;
    public final List $categories;
    public final List $cards;
    public final boolean $canGoPrevious;
    public final boolean $canGoNext;
    public final List $upcoming;
    /**
     * Focus requesters are captured so the replayed screen attaches to the same focus targets as
     * before.
     */
    public final FocusRequester $listFocusRequester;
    public final String $timeSelectedLabel;
    public final FocusRequester $backFocusRequester;
    public final Function1 $onQueryChange;
    public final Function2 $backButton;
    public final Function3 $onPlay;
    public final Function2 $onFavorite;
    public final Function0 $onHistory;
    public final Function1 $onSearchSubmit;
    public final Function1 $onCategory;
    public final Function1 $onSort;
    public final Function1 $onSelect;
    public final Function1 $onNext;
    public final Function1 $switchChannel;
    /**
     * Changed flags are spread over three ints because the screen's twenty-four parameters are too
     * many for one.
     */
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;

    /**
     * Stores each value unchanged; the last three arguments are the caller's changed flags.
     */
    public ContentScreenContent2(String categoryFilter, ContentRepository contentRepository, AuthConfig authConfig, SettingsState settingsState, boolean canGoToday, List categories, List cards, boolean canGoPrevious, boolean canGoNext, List upcoming, FocusRequester listFocusRequester, String timeSelectedLabel, FocusRequester backFocusRequester, Function1 onQueryChange, Function2 backButton, Function3 onPlay, Function2 onFavorite, Function0 onHistory, Function1 onSearchSubmit, Function1 onCategory, Function1 onSort, Function1 onSelect, Function1 onNext, Function1 switchChannel, int changed, int changed1, int changed2) {
        this.$categoryFilter = categoryFilter;
        this.$contentRepository = contentRepository;
        this.$authConfig = authConfig;
        this.$settingsState = settingsState;
        this.$canGoToday = canGoToday;
        this.$categories = categories;
        this.$cards = cards;
        this.$canGoPrevious = canGoPrevious;
        this.$canGoNext = canGoNext;
        this.$upcoming = upcoming;
        this.$listFocusRequester = listFocusRequester;
        this.$timeSelectedLabel = timeSelectedLabel;
        this.$backFocusRequester = backFocusRequester;
        this.$onQueryChange = onQueryChange;
        this.$backButton = backButton;
        this.$onPlay = onPlay;
        this.$onFavorite = onFavorite;
        this.$onHistory = onHistory;
        this.$onSearchSubmit = onSearchSubmit;
        this.$onCategory = onCategory;
        this.$onSort = onSort;
        this.$onSelect = onSelect;
        this.$onNext = onNext;
        this.$switchChannel = switchChannel;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$changed2 = changed2;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int intValue = ((Integer) changed).intValue();
        // Only the first word gets bit 0 set before updateChangedFlags, which forces the replayed
        // call to run instead of skipping; the other two words only pass through
        // updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed2);
        // Arguments must go back in the captured order; many neighbours share a type, such as the
        // seven Function1 callbacks, so a swap would still compile but feed values to the wrong
        // parameters.
        ContentScreens.FavoritesContent(this.$categoryFilter, this.$contentRepository, this.$authConfig, this.$settingsState, this.$canGoToday, this.$categories, this.$cards, this.$canGoPrevious, this.$canGoNext, this.$upcoming, this.$listFocusRequester, this.$timeSelectedLabel, this.$backFocusRequester, this.$onQueryChange, this.$backButton, this.$onPlay, this.$onFavorite, this.$onHistory, this.$onSearchSubmit, this.$onCategory, this.$onSort, this.$onSelect, this.$onNext, this.$switchChannel, (Composer) composer, updateChangedFlags, updateChangedFlags2, updateChangedFlags3);
        // Returns Unit because the screen is emitted into the Composer, not returned.
        return Unit.INSTANCE;
    }
}
