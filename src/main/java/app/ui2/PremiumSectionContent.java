/*
 * Composable body for a section screen that reuses SeriesSeasonsScreen without series data. It
 * builds remembered callbacks around the long-press, key, item-action and selected-state handlers.
 * It passes them to SeriesSeasonsScreen with the item, repository, auth config, sections, title
 * and three focus requesters. Series info, item and position are null and the expanded flag is
 * false. selectedState is handed to the callbacks, but this body never reads its value.
 */
package app.ui2;

import androidx.compose.animation.core.PlayerControllerCallback;
import androidx.compose.foundation.lazy.layout.ItemActionHandler;
import androidx.compose.foundation.text.contextmenu.provider.ItemEventHandler;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;

import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContentRepository;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Mirrors ContinueWatchingContent's call but holds no series, item or position state and no back
 * or retry handler.
 */
public final class PremiumSectionContent implements Function2 {
    public final ContentItem item;
    public final ContentRepository repository;
    public final AuthConfig authConfig;
    public final List sections;
    public final FocusRequester firstFocus;
    public final String title;
    public final FocusRequester secondFocus;
    public final FocusRequester thirdFocus;
    public final Function1 onPlay;
    public final MutableState selectedState;
    public final Function1 onLongPress;
    public final Function2 onItemKey;
    public final Function3 onItemAction;
    public final Function1 onContextAction;
    public final Function1 onSelect;
    public final Function1 onDismiss;

    public PremiumSectionContent(ContentItem contentItem, ContentRepository contentRepository, AuthConfig authConfig, List list, FocusRequester focusRequester, String str, FocusRequester focusRequester2, FocusRequester focusRequester3, Function1 function1, MutableState mutableState, Function1 function12, Function2 function2, Function3 function3, Function1 function13, Function1 function14, Function1 function15) {
        this.item = contentItem;
        this.repository = contentRepository;
        this.authConfig = authConfig;
        this.sections = list;
        this.firstFocus = focusRequester;
        this.title = str;
        this.secondFocus = focusRequester2;
        this.thirdFocus = focusRequester3;
        this.onPlay = function1;
        this.selectedState = mutableState;
        this.onLongPress = function12;
        this.onItemKey = function2;
        this.onItemAction = function3;
        this.onContextAction = function13;
        this.onSelect = function14;
        this.onDismiss = function15;
    }

    @Override
    public final Object invoke(Object composer, Object integer) {
        Composer composer2 = (Composer) composer;
        int intValue = ((Integer) integer).intValue();
        // Skips the whole body when the change flags show nothing to redo, keeping the previous
        // output.
        if (composer2.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(368024141, intValue, -1, "dev.zenrara.kstream.SectionScreen.<anonymous>.<anonymous> (PremiumBrowse.kt:79)");
            }
            // PlayerControllerCallback(27) is remembered twice in separate slots, giving two
            // distinct instances passed to different parameters.
            Object rememberedValue = composer2.rememberedValue();
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new PlayerControllerCallback(27);
                composer2.updateRememberedValue(rememberedValue);
            }
            final Function0 function0 = (Function0) rememberedValue;
            // The changed calls are joined with a single bar so each one runs and uses its slot on
            // every pass; the key handler is rebuilt when selectedState, onLongPress, item or
            // onItemKey changes.
            boolean changed = composer2.changed(this.selectedState);
            MutableState state = this.selectedState;
            boolean changed2 = changed | composer2.changed(this.onLongPress);
            Function1 function1 = this.onLongPress;
            boolean changed3 = changed2 | composer2.changed(this.item);
            ContentItem contentItem = this.item;
            boolean changed4 = changed3 | composer2.changed(this.onItemKey);
            Function2 function2 = this.onItemKey;
            Object rememberedValue2 = composer2.rememberedValue();
            if (changed4 || rememberedValue2 == Composer.Companion.getEmpty()) {
                // Captures the state and handlers current when the block runs; a rebuild is the
                // only way it sees new ones.
                rememberedValue2 = new ItemEventHandler(function1, contentItem, function2, state);
                composer2.updateRememberedValue(rememberedValue2);
            }
            final Function2 function22 = (Function2) rememberedValue2;
            // Keys for the action handler are selectedState, onLongPress, item and onItemAction;
            // each changed call checks its own slot, independent of the earlier block.
            boolean changed5 = composer2.changed(this.selectedState) | composer2.changed(this.onLongPress) | composer2.changed(this.item);
            MutableState state2 = this.selectedState;
            boolean changed6 = changed5 | composer2.changed(this.onItemAction);
            Function3 function3 = this.onItemAction;
            Object rememberedValue3 = composer2.rememberedValue();
            if (changed6 || rememberedValue3 == Composer.Companion.getEmpty()) {
                // Reuses function1 and contentItem from the previous block, which hold the same
                // objects as the fields.
                rememberedValue3 = new ItemActionHandler(function1, contentItem, function3, state2, 3);
                composer2.updateRememberedValue(rememberedValue3);
            }
            final Function3 function32 = (Function3) rememberedValue3;
            Object rememberedValue4 = composer2.rememberedValue();
            if (rememberedValue4 == Composer.Companion.getEmpty()) {
                rememberedValue4 = new PlayerControllerCallback(27);
                composer2.updateRememberedValue(rememberedValue4);
            }
            final Function0 function02 = (Function0) rememberedValue4;
            // Rebuilt when composer.changed reports a different selectedState from the last pass.
            boolean changed7 = composer2.changed(this.selectedState);
            MutableState state3 = this.selectedState;
            Object rememberedValue5 = composer2.rememberedValue();
            if (changed7 || rememberedValue5 == Composer.Companion.getEmpty()) {
                // This callback goes in the argument position where ContinueWatchingContent passes
                // onBack.
                rememberedValue5 = new StateAction(8, state3);
                composer2.updateRememberedValue(rememberedValue5);
            }
            final Function0 function03 = (Function0) rememberedValue5;
            // The trailing integers are Compose flags bound to this exact argument list, including
            // the false, null and null values passed here.
            SeriesSeasonsScreenKt.SeriesSeasonsScreen(this.item, this.repository, this.authConfig, this.sections, false, 0.0f, this.firstFocus, this.title, this.secondFocus, this.thirdFocus, false, function0, this.onPlay, function22, function32, function02, function03, this.onContextAction, this.onSelect, this.onDismiss, false, null, null, null, composer2, 806879232, 196662, 3072, 57671728);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
