/*
 * A composable content lambda that renders a favorites list by calling
 * ContentScreens.ContentListScreen with the captured screen item, repository, auth config, items,
 * focus requesters and callbacks. Each composition reads whether the empty state is shown and
 * builds or reuses four objects stored in remembered slots. The two item callbacks are rebuilt
 * only when the click handler, the screen item or, respectively, the play or action handler
 * changes. When the composer reports nothing relevant has changed, the whole group is skipped.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;

import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContentRepository;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Every field is fixed at construction; only the state behind showEmptyState is read fresh on each
 * composition.
 */
public final class FavoritesScreenContent implements Function2 {
    public final Function3 $onAction;
    public final Function0 $onBack;
    public final Function1 $onDelete;
    public final Function1 $onFocusChange;
    public final Function1 $onItemClick;
    public final Function2 $onPlay;
    public final Function0 $onRefresh;
    public final Function1 $onSelectItem;
    public final Function1 $onSort;
    public final ContentItem $screen;
    public final MutableState $showEmptyState;
    public final AuthConfig $authConfig;
    public final FocusRequester $secondFocusRequester;
    public final FocusRequester $thirdFocusRequester;
    public final ContentRepository $repository;
    public final FocusRequester $firstFocusRequester;
    public final List $items;
    public final String $label;

    public FavoritesScreenContent(ContentItem screen, ContentRepository contentRepository, AuthConfig authConfig, List list, FocusRequester focusRequester, String str, FocusRequester focusRequester2, FocusRequester focusRequester3, Function1 onSelectItem, Function1 onItemClick, Function2 function2, Function3 onAction, Function0 function0, Function1 onFocusChange, Function1 onDelete, Function1 onSort, MutableState mutableState, Function0 function02) {
        this.$screen = screen;
        this.$repository = contentRepository;
        this.$authConfig = authConfig;
        this.$items = list;
        this.$firstFocusRequester = focusRequester;
        this.$label = str;
        this.$secondFocusRequester = focusRequester2;
        this.$thirdFocusRequester = focusRequester3;
        this.$onSelectItem = onSelectItem;
        this.$onItemClick = onItemClick;
        this.$onPlay = function2;
        this.$onAction = onAction;
        this.$onBack = function0;
        this.$onFocusChange = onFocusChange;
        this.$onDelete = onDelete;
        this.$onSort = onSort;
        this.$showEmptyState = mutableState;
        this.$onRefresh = function02;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        // When the two low bits of the changed mask equal 2, shouldExecute may report that this
        // pass can be skipped, and the else branch then calls skipToGroupEnd so the earlier output
        // stays.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(904449347, intValue, -1, "dev.zenrara.kstream.FavoritesScreen.<anonymous>.<anonymous>.<anonymous> (MainActivityUi.kt:7711)");
            }
            MutableState mutableState = this.$showEmptyState;
            // Reading the state during composition ties this content to it, so toggling the flag
            // recomposes the lambda and passes the new value to ContentListScreen.
            boolean booleanValue = ((Boolean) mutableState.getValue()).booleanValue();
            // Remembered slots are read in a fixed order, so adding, removing or reordering any
            // rememberedValue call here shifts which cached object each read returns.
            Object rememberedValue = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // This object is built only on the first composition and reused afterwards, because
            // nothing it depends on is keyed.
            if (rememberedValue == companion.getEmpty()) {
                rememberedValue = new FlagSetter(21, mutableState);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 function0 = (Function0) rememberedValue;
            Function1 itemClick = this.$onItemClick;
            // Each changed call records its argument in the slot table, so every call must run on
            // every pass; the non-short-circuit | keeps all of them evaluated even after one
            // returns true.
            boolean changed = composer.changed(itemClick);
            ContentItem contentItem = this.$screen;
            boolean changed2 = changed | composer.changed(contentItem);
            Function2 function2 = this.$onPlay;
            boolean changed3 = changed2 | composer.changed(function2);
            Object rememberedValue2 = composer.rememberedValue();
            Function0 function02 = this.$onRefresh;
            // A new callback is built when any keyed input changed, or when the slot is still
            // empty on first composition, and is then stored for later passes.
            if (changed3 || rememberedValue2 == companion.getEmpty()) {
                rememberedValue2 = new ItemPairCallback(function02, itemClick, contentItem, function2, 1);
                composer.updateRememberedValue(rememberedValue2);
            }
            Function2 function22 = (Function2) rememberedValue2;
            boolean changed4 = composer.changed(itemClick) | composer.changed(contentItem);
            Function3 onAction = this.$onAction;
            boolean changed5 = changed4 | composer.changed(onAction);
            Object rememberedValue3 = composer.rememberedValue();
            if (changed5 || rememberedValue3 == companion.getEmpty()) {
                rememberedValue3 = new ItemTripleCallback(function02, itemClick, contentItem, onAction, 2);
                composer.updateRememberedValue(rememberedValue3);
            }
            Function3 actionCallback = (Function3) rememberedValue3;
            Object rememberedValue4 = composer.rememberedValue();
            // Created once and reused on every later pass.
            if (rememberedValue4 == companion.getEmpty()) {
                rememberedValue4 = new androidx.compose.animation.core.o(26);
                composer.updateRememberedValue(rememberedValue4);
            }
            // The boolean read above and the remembered objects are passed alongside the captured
            // fields, and the literal false, 0.0f and null arguments and the trailing integer
            // masks go to ContentListScreen as they are.
            ContentScreens.ContentListScreen(this.$screen, this.$repository, this.$authConfig, this.$items, false, 0.0f, this.$firstFocusRequester, this.$label, this.$secondFocusRequester, this.$thirdFocusRequester, booleanValue, function0, this.$onSelectItem, function22, actionCallback, (Function0) rememberedValue4, this.$onBack, this.$onFocusChange, this.$onDelete, this.$onSort, false, null, null, null, composer, 805306368, 196656, 3072, 57671728);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
