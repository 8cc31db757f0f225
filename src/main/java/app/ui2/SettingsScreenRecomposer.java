/*
 * Restart lambda that calls SeriesSeasonsScreenKt.FilesScreen again with the thirteen values and
 * three masks captured from the first call, plus the Composer supplied on recomposition. The
 * Integer second argument of invoke is only checked for null.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import dev.zenrara.kstream.settings.SettingsState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsScreenRecomposer implements Function2 {
    public final String title;
    public final SettingsState settingsState;
    public final List items;
    public final FocusRequester focusRequester;
    public final String itemId;
    public final FocusRequester itemFocusRequester;
    public final Function0 onBack;
    public final Function0 onNext;
    public final Function1 onItemSelected;
    public final Function1 onSettled;
    public final Function0 onReset;
    public final boolean enabled;
    public final Function0 onClose;
    /**
     * These are the masks from the original call. The first two pass through updateChangedFlags in
     * invoke, and the third does not.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;

    /**
     * The parameter order is the FilesScreen argument order without the Composer, which invoke
     * inserts between onClose and the masks.
     */
    public SettingsScreenRecomposer(String title, SettingsState settingsState, List items, FocusRequester focusRequester, String itemId, FocusRequester itemFocusRequester, Function0 onBack, Function0 onNext, Function1 onItemSelected, Function1 onSettled, Function0 onReset, boolean enabled, Function0 onClose, int changedFlags, int changedFlags1, int changedFlags2) {
        this.title = title;
        this.settingsState = settingsState;
        this.items = items;
        this.focusRequester = focusRequester;
        this.itemId = itemId;
        this.itemFocusRequester = itemFocusRequester;
        this.onBack = onBack;
        this.onNext = onNext;
        this.onItemSelected = onItemSelected;
        this.onSettled = onSettled;
        this.onReset = onReset;
        this.enabled = enabled;
        this.onClose = onClose;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ((Integer)object2).getClass();
        // Bit 0 of the first mask is set so that Compose treats this call as forced and does not
        // skip it.
        int n = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int n2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        // changedFlags2 goes in as stored, without updateChangedFlags. ContentScreenRecomposer
        // transforms all three of its masks, so copying one class's pattern into the other would
        // change what is passed.
        SeriesSeasonsScreenKt.FilesScreen(this.title, this.settingsState, this.items, this.focusRequester, this.itemId, this.itemFocusRequester, this.onBack, this.onNext, this.onItemSelected, this.onSettled, this.onReset, this.enabled, this.onClose, composer, n, n2, this.changedFlags2);
        return Unit.INSTANCE;
    }
}
