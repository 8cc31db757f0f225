/*
 * Composable body that shows the series and seasons screen for a continue-watching entry. On each
 * run it reads the expanded flag and the series, item and position states. It then builds or
 * reuses remembered callbacks from the captured handlers. Everything goes to SeriesSeasonsScreen
 * together with the item, repository, auth config, sections, title and three focus requesters.
 * Reading the states here makes this body recompose when their values change, and when Compose
 * reports that nothing changed the whole body is skipped.
 */
package app.ui2;

import androidx.compose.animation.core.PlayerControllerCallback;
import androidx.compose.foundation.text.contextmenu.provider.ItemEventHandler;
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
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Final fields fix every handler and requester for the life of an instance; only the four
 * MutableState fields carry values that change between runs.
 */
public final class ContinueWatchingContent implements Function2 {
    public final ContentItem item;
    public final ContentRepository repository;
    public final AuthConfig authConfig;
    public final List sections;
    public final FocusRequester firstFocus;
    public final String title;
    public final FocusRequester secondFocus;
    public final FocusRequester thirdFocus;
    public final Function1 onPlay;
    public final Function1 onLongPress;
    public final Function3 onItemAction;
    public final Function0 onBack;
    public final Function1 onContextAction;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    public final MutableState expandedState;
    public final Function0 onRetry;
    public final MutableState seriesState;
    public final MutableState itemState;
    public final MutableState positionState;

    public ContinueWatchingContent(ContentItem contentItem, ContentRepository contentRepository, AuthConfig authConfig, List list, FocusRequester focusRequester, String str, FocusRequester focusRequester2, FocusRequester focusRequester3, Function1 function1, Function1 function12, Function3 function3, Function0 function0, Function1 function13, Function1 function14, Function1 function15, MutableState mutableState, Function0 function02, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.item = contentItem;
        this.repository = contentRepository;
        this.authConfig = authConfig;
        this.sections = list;
        this.firstFocus = focusRequester;
        this.title = str;
        this.secondFocus = focusRequester2;
        this.thirdFocus = focusRequester3;
        this.onPlay = function1;
        this.onLongPress = function12;
        this.onItemAction = function3;
        this.onBack = function0;
        this.onContextAction = function13;
        this.onSelect = function14;
        this.onDismiss = function15;
        this.expandedState = mutableState;
        this.onRetry = function02;
        this.seriesState = mutableState2;
        this.itemState = mutableState3;
        this.positionState = mutableState4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // The second argument carries Compose change flags, and shouldExecute uses them to decide
        // whether the body must run; the else branch skips the group so the previous output is
        // kept.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            // Trace start and end run only while a trace is being recorded and must stay paired on
            // every path.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(404098456, intValue, -1, "dev.zenrara.kstream.ContinueWatchingScreen.<anonymous>.<anonymous>.<anonymous> (MainActivityUi.kt:9217)");
            }
            // Reading the value during composition subscribes this body, so toggling expandedState
            // recomposes it.
            boolean expanded = ((Boolean) this.expandedState.getValue()).booleanValue();
            // Each rememberedValue call reads the next slot of this group, so the remember blocks
            // must run in the same order and number on every composition; the Empty marker means
            // the slot is still unset on first composition.
            Object rememberedValue = composer.rememberedValue();
            if (rememberedValue == Composer.Companion.getEmpty()) {
                // Remembered with no keys, so the instance built on first composition, with the
                // expandedState held then, is reused afterwards.
                rememberedValue = new FlagSetter(20, this.expandedState);
                composer.updateRememberedValue(rememberedValue);
            }
            final Function0 function0 = (Function0) rememberedValue;
            // The changed calls are joined with a non-short-circuit OR, so every one of them runs
            // and uses its slot on each pass; the handler is rebuilt when onLongPress, item or
            // onItemAction differs from the last pass.
            boolean changed = composer.changed(this.onLongPress);
            Function1 function1 = this.onLongPress;
            boolean changed2 = changed | composer.changed(this.item);
            ContentItem contentItem = this.item;
            boolean changed3 = changed2 | composer.changed(this.onItemAction);
            Function3 function3 = this.onItemAction;
            Object rememberedValue2 = composer.rememberedValue();
            if (changed3 || rememberedValue2 == Composer.Companion.getEmpty()) {
                rememberedValue2 = new ItemEventHandler(this.onRetry, function1, contentItem, function3, 4);
                composer.updateRememberedValue(rememberedValue2);
            }
            final Function2 function2 = (Function2) rememberedValue2;
            // The same three keys are checked again because each changed call compares against its
            // own slot, separate from the previous block's.
            boolean changed4 = composer.changed(this.onLongPress) | composer.changed(this.item) | composer.changed(this.onItemAction);
            ContentItem contentItem2 = this.item;
            Function0 function02 = this.onRetry;
            Object rememberedValue3 = composer.rememberedValue();
            if (changed4 || rememberedValue3 == Composer.Companion.getEmpty()) {
                rememberedValue3 = new ContentItemAction(function02, this.onLongPress, contentItem2, this.onItemAction, 1);
                composer.updateRememberedValue(rememberedValue3);
            }
            final Function3 function32 = (Function3) rememberedValue3;
            Object rememberedValue4 = composer.rememberedValue();
            if (rememberedValue4 == Composer.Companion.getEmpty()) {
                // Remembered with no keys, so one instance is reused for the life of this group.
                rememberedValue4 = new PlayerControllerCallback(26);
                composer.updateRememberedValue(rememberedValue4);
            }
            final Function0 function03 = (Function0) rememberedValue4;
            // The three states are read on each run; positionState is cast to a boxed Long, so a
            // null value passes through as null.
            SeriesInfo seriesInfo = (SeriesInfo) this.seriesState.getValue();
            ContentItem contentItem3 = (ContentItem) this.itemState.getValue();
            Long l = (Long) this.positionState.getValue();
            // Fixed arguments here are true and 0f after the sections and false before the series
            // info; the trailing integers are Compose flags bound to this exact argument list and
            // must be kept in step with SeriesSeasonsScreen's parameters.
            SeriesSeasonsScreenKt.SeriesSeasonsScreen(this.item, this.repository, this.authConfig, this.sections, true, 0.0f, this.firstFocus, this.title, this.secondFocus, this.thirdFocus, expanded, function0, this.onPlay, function2, function32, function03, this.onBack, this.onContextAction, this.onSelect, this.onDismiss, false, seriesInfo, contentItem3, l, composer, 805330944, 196656, 3072, 3145760);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
