/*
 * Renders the details screen for one content item as a composable body, using callbacks, focus
 * requesters and state captured at construction. Compose calls invoke with a Composer and a
 * change-flag word. When the flags allow skipping, it skips the whole group. Otherwise it reads
 * the favorite and series state, builds or reuses three remembered callbacks, and passes
 * everything to ContentScreens.ContentDetailsScreen. Because remembered slots are positional, the
 * sequence of rememberedValue and changed calls must stay the same on every recomposition.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;

import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContentRepository;
import dev.zenrara.kstream.content.SeriesInfo;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class FavoritesContentLambda implements Function2 {
    public final FocusRequester $firstFocusRequester;
    public final String $title;
    public final FocusRequester $secondFocusRequester;
    public final FocusRequester $thirdFocusRequester;
    public final AuthConfig $authConfig;
    public final Function1 $onFavoriteToggle;
    public final Function1 $onPlayClick;
    public final Function2 $onMoreClick;
    public final Function3 $onSeasonSelect;
    public final Function0 $onBackClick;
    public final Function1 $onTrailerClick;
    public final Function1 $onShareClick;
    public final Function1 $onInfoClick;
    public final MutableState $favoriteState;
    public final Function0 $onDismissMenu;
    public final MutableState $seriesState;
    public final ContentItem $contentItem;
    public final ContentRepository $contentRepository;
    public final List $seasonList;

    /**
     * Stores each argument in its matching field unchanged. The parameter order differs from the
     * field order, so callers must match arguments by position.
     */
    public FavoritesContentLambda(ContentItem contentItem, ContentRepository contentRepository, AuthConfig authConfig, List list, FocusRequester focusRequester, String str, FocusRequester focusRequester2, FocusRequester focusRequester3, Function1 favoriteToggle, Function1 playClick, Function2 function2, Function3 seasonSelect, Function0 function0, Function1 trailerClick, Function1 shareClick, Function1 infoClick, MutableState mutableState, Function0 function02, MutableState mutableState2) {
        this.$contentItem = contentItem;
        this.$contentRepository = contentRepository;
        this.$authConfig = authConfig;
        this.$seasonList = list;
        this.$firstFocusRequester = focusRequester;
        this.$title = str;
        this.$secondFocusRequester = focusRequester2;
        this.$thirdFocusRequester = focusRequester3;
        this.$onFavoriteToggle = favoriteToggle;
        this.$onPlayClick = playClick;
        this.$onMoreClick = function2;
        this.$onSeasonSelect = seasonSelect;
        this.$onBackClick = function0;
        this.$onTrailerClick = trailerClick;
        this.$onShareClick = shareClick;
        this.$onInfoClick = infoClick;
        this.$favoriteState = mutableState;
        this.$onDismissMenu = function02;
        this.$seriesState = mutableState2;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        int i = (Integer) o2;
        // The low two bits of the flags and bit 1 decide whether the body runs. When shouldExecute
        // refuses, skipToGroupEnd closes the group and the previous output stays on screen.
        if (!composer.shouldExecute((i & 3) != 2, i & 1)) {
            composer.skipToGroupEnd();
        } else {
            // Tracing runs only while a trace is active, and each start here is paired with the
            // traceEventEnd call after the screen call.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1378800132, i, -1, "dev.zenrara.kstream.FavoritesScreen.<anonymous>.<anonymous>.<anonymous> (MainActivityUi.kt:7461)");
            }
            MutableState mutableState = this.$favoriteState;
            // Reading the state value here makes this body recompose whenever the favorite flag
            // changes.
            boolean booleanValue = (Boolean) mutableState.getValue();
            Object rememberedValue = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // On first composition the slot holds the Empty marker, so a FlagSetter bound to the
            // favorite state is created once. Later compositions reuse the stored instance.
            if (rememberedValue == companion.getEmpty()) {
                rememberedValue = new FlagSetter(16, mutableState);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 function02 = (Function0) rememberedValue;
            Function1 playClick = this.$onPlayClick;
            boolean changed = composer.changed(playClick);
            ContentItem contentItem = this.$contentItem;
            // The non-short-circuit | makes every changed call run, so each input keeps its own
            // slot even when an earlier one already reported a change.
            boolean changed2 = changed | composer.changed(contentItem);
            Function2 function2 = this.$onMoreClick;
            boolean changed3 = changed2 | composer.changed(function2);
            Object rememberedValue2 = composer.rememberedValue();
            Function0 dismissMenu = this.$onDismissMenu;
            // The select handler is rebuilt when the play callback, the content item or the
            // more-click callback differs from the last composition, or on first composition.
            // Otherwise the stored handler is reused.
            if (changed3 || rememberedValue2 == companion.getEmpty()) {
                ContentSelectHandler selectHandler = new ContentSelectHandler(dismissMenu, playClick, contentItem, function2, 0);
                composer.updateRememberedValue(selectHandler);
                rememberedValue2 = selectHandler;
            }
            Function2 contentSelectHandler = (Function2) rememberedValue2;
            // The play callback and the item are checked again because every changed call uses a
            // fresh slot. This key set adds the season callback instead of the more-click one.
            boolean changed4 = composer.changed(playClick) | composer.changed(contentItem);
            Function3 seasonSelect = this.$onSeasonSelect;
            boolean changed5 = changed4 | composer.changed(seasonSelect);
            Object rememberedValue3 = composer.rememberedValue();
            if (changed5 || rememberedValue3 == companion.getEmpty()) {
                ContentItemAction itemAction = new ContentItemAction(dismissMenu, playClick, contentItem, seasonSelect, 0);
                composer.updateRememberedValue(itemAction);
                rememberedValue3 = itemAction;
            }
            Function3 itemCallback = (Function3) rememberedValue3;
            Object rememberedValue4 = composer.rememberedValue();
            // This callback has no keys, so it is created on first composition and reused for the
            // life of this slot.
            if (rememberedValue4 == companion.getEmpty()) {
                rememberedValue4 = new androidx.compose.animation.core.o(26);
                composer.updateRememberedValue(rememberedValue4);
            }
            Function0 function03 = (Function0) rememberedValue4;
            SeriesInfo seriesInfo = (SeriesInfo) this.$seriesState.getValue();
            // The series value is read from state just before the call, so series changes also
            // trigger recomposition. The literal false, 0.0F and null arguments are fixed for this
            // screen.
            ContentScreens.ContentDetailsScreen(contentItem, this.$contentRepository, this.$authConfig, this.$seasonList, false, 0.0F, this.$firstFocusRequester, this.$title, this.$secondFocusRequester, this.$thirdFocusRequester, booleanValue, function02, this.$onFavoriteToggle, contentSelectHandler, itemCallback, function03, this.$onBackClick, this.$onTrailerClick, this.$onShareClick, this.$onInfoClick, false, seriesInfo, null, null, composer, 805306368, 196656, 3072, 53477424);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
