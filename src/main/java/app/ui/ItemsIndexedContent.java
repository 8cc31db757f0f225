/*
 * Renders one entry of an indexed lazy list of font options as a FontOptionRow for the option at
 * index i. The row is selected when that option is the same object as the selected one, and it
 * takes its FocusRequester from the parallel list at the same index. Three callbacks are
 * remembered per item and rebuilt only when their inputs change: a click action built from the
 * select callback, option, scope and follow-up action, plus two focus-movement actions built from
 * the index and the focus lists.
 */
package app.ui;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.focus.FocusRequester;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import dev.zenrara.kstream.ui.theme.AppFonts;
import kotlin.jvm.functions.Function1;

public final class ItemsIndexedContent implements Function4 {
    /**
     * Parallel by index to $focusRequesters; both must hold an entry for every index the list
     * passes in.
     */
    public final List<? extends AppFonts> $options;
    public final AppFonts $selectedOption;
    public final List<FocusRequester> $focusRequesters;
    public final Function1 $onSelect;
    public final CoroutineScope $selectionState;
    public final Function0 $onAction;
    public final List<Integer> $focusKeys;
    public final FocusRequester $focusRequester;

    public ItemsIndexedContent(List<? extends AppFonts> options, AppFonts selectedOption, List<FocusRequester> focusRequesters, Function1 onSelect, CoroutineScope selectionState, Function0 onAction, List<Integer> focusKeys, FocusRequester focusRequester) {
        this.$options = options;
        this.$selectedOption = selectedOption;
        this.$focusRequesters = focusRequesters;
        this.$onSelect = onSelect;
        this.$selectionState = selectionState;
        this.$onAction = onAction;
        this.$focusKeys = focusKeys;
        this.$focusRequester = focusRequester;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Arguments are unwrapped through Number, and the typed overload below does the work.
        invoke((LazyItemScope) obj, ((Number) obj2).intValue(), (Composer) obj3, ((Number) obj4).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope items, int i, Composer composer, int flags) {
        int dirty;
        // Bits 1 and 2 of flags describe items, and bits 4 and 5 describe i; when a pair is clear,
        // the composer is asked whether that argument changed.
        if ((flags & 6) == 0) {
            dirty = flags | (composer.changed(items) ? 4 : 2);
        } else {
            dirty = flags;
        }
        if ((flags & 48) == 0) {
            dirty |= composer.changed(i) ? 32 : 16;
        }
        // Example: dirty 18 masks to 18, not 146, so the body runs; only 146 allows a skip.
        if (!composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2039820996, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
        }
        // Throws IndexOutOfBoundsException when i is outside the options list.
        final AppFonts config = this.$options.get(i);
        composer.startReplaceGroup(1034177080);
        // Compares by reference, not with equals.
        boolean selected = config == this.$selectedOption;
        FocusRequester focusRequester = this.$focusRequesters.get(i);
        Function1 onSelect = this.$onSelect;
        // The click action depends on onSelect, the option's ordinal, the scope instance and
        // onAction, and a change in any of them rebuilds it.
        boolean changed = composer.changed(onSelect) | composer.changed(config.ordinal());
        CoroutineScope selectionState = this.$selectionState;
        boolean scopeChanged = changed | composer.changedInstance(selectionState);
        Function0 onAction = this.$onAction;
        boolean clickChanged = scopeChanged | composer.changed(onAction);
        Object rememberedClick = composer.rememberedValue();
        if (clickChanged || rememberedClick == Composer.Companion.getEmpty()) {
            rememberedClick = new OptionSelectAction(onSelect, config, selectionState, onAction);
            composer.updateRememberedValue(rememberedClick);
        }
        Function0 onClick = (Function0) rememberedClick;
        final List<FocusRequester> focusRequesters = this.$focusRequesters;
        // Example: index bits 32 give (dirty & 48) == 32, so the index counts as changed without a
        // query; bits 16 give indexBits 32, which is not above 32, so it counts as unchanged.
        int indexBits = (dirty & 112) ^ 48;
        boolean previousChanged = ((indexBits > 32 && composer.changed(i)) || (dirty & 48) == 32) | composer.changedInstance(focusRequesters);
        Object rememberedPrevious = composer.rememberedValue();
        if (previousChanged || rememberedPrevious == Composer.Companion.getEmpty()) {
            // The previous-focus action is keyed on the index and the focusRequesters instance.
            rememberedPrevious = new FocusPreviousAction(i, 0, focusRequesters);
            composer.updateRememberedValue(rememberedPrevious);
        }
        Function0 onFocusPrevious = (Function0) rememberedPrevious;
        final List<Integer> focusKeys = this.$focusKeys;
        boolean nextChanged = ((indexBits > 32 && composer.changed(i)) || (dirty & 48) == 32) | composer.changedInstance(focusKeys) | composer.changedInstance(focusRequesters);
        Object rememberedNext = composer.rememberedValue();
        if (nextChanged || rememberedNext == Composer.Companion.getEmpty()) {
            // The next-focus action also captures the outer $focusRequester and is rebuilt when
            // the index, focusKeys or focusRequesters change.
            rememberedNext = new FocusNextOrLaunch(i, focusKeys, focusRequesters, this.$focusRequester);
            composer.updateRememberedValue(rememberedNext);
        }
        // Callbacks are passed in the order click, previous focus, next focus.
        FontDialog.FontOptionRow(config, selected, focusRequester, onClick, onFocusPrevious, (Function0) rememberedNext, composer, 0);
        composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
