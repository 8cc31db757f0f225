/*
 * Recomposition callback that calls SettingsComposables.SettingsScreen again with the settings
 * state, texts, focus requester, two flags, twenty-three click callbacks and one value-change
 * callback, all captured at creation. The caller supplies only the composer. The changed argument
 * is cast and null-checked but otherwise unused, and the three stored flag words go through
 * updateChangedFlags before being passed on.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import dev.zenrara.kstream.settings.SettingsState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsScreenComposable implements Function2 {
    public final SettingsState settingsState;
    public final String title;
    public final String subtitle;
    public final FocusRequester focusRequester;
    public final boolean isEnabled;
    public final boolean isVisible;
    /**
     * onClickA through onClickW are all Function0, so their order alone decides which settings
     * action each one triggers. The constructor and the call in invoke must list them in the same
     * order.
     */
    public final Function0 onClickA;
    public final Function0 onClickB;
    public final Function0 onClickC;
    public final Function0 onClickD;
    public final Function0 onClickE;
    public final Function0 onClickF;
    public final Function0 onClickG;
    public final Function0 onClickH;
    public final Function0 onClickI;
    public final Function0 onClickJ;
    public final Function0 onClickK;
    public final Function0 onClickL;
    public final Function0 onClickM;
    public final Function0 onClickN;
    public final Function0 onClickO;
    public final Function0 onClickP;
    public final Function0 onClickQ;
    public final Function0 onClickR;
    public final Function0 onClickS;
    public final Function0 onClickT;
    public final Function0 onClickU;
    public final Function0 onClickV;
    public final Function0 onClickW;
    public final Function1 onValueChange;
    /**
     * Three flag words are stored and passed position by position as SettingsScreen's three
     * trailing int arguments.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;

    /**
     * Fields are final and set once here, so an instance never picks up newer callbacks; a new
     * instance is needed to change them.
     */
    public SettingsScreenComposable(SettingsState settingsState, String title, String subtitle, FocusRequester focusRequester, boolean isEnabled, boolean isVisible, Function0 onClickA, Function0 onClickB, Function0 onClickC, Function0 onClickD, Function0 onClickE, Function0 onClickF, Function0 onClickG, Function0 onClickH, Function0 onClickI, Function0 onClickJ, Function0 onClickK, Function0 onClickL, Function0 onClickM, Function0 onClickN, Function0 onClickO, Function0 onClickP, Function0 onClickQ, Function0 onClickR, Function0 onClickS, Function0 onClickT, Function0 onClickU, Function0 onClickV, Function0 onClickW, Function1 onValueChange, int changedFlags, int changedFlags1, int changedFlags2) {
        this.settingsState = settingsState;
        this.title = title;
        this.subtitle = subtitle;
        this.focusRequester = focusRequester;
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
        this.onClickA = onClickA;
        this.onClickB = onClickB;
        this.onClickC = onClickC;
        this.onClickD = onClickD;
        this.onClickE = onClickE;
        this.onClickF = onClickF;
        this.onClickG = onClickG;
        this.onClickH = onClickH;
        this.onClickI = onClickI;
        this.onClickJ = onClickJ;
        this.onClickK = onClickK;
        this.onClickL = onClickL;
        this.onClickM = onClickM;
        this.onClickN = onClickN;
        this.onClickO = onClickO;
        this.onClickP = onClickP;
        this.onClickQ = onClickQ;
        this.onClickR = onClickR;
        this.onClickS = onClickS;
        this.onClickT = onClickT;
        this.onClickU = onClickU;
        this.onClickV = onClickV;
        this.onClickW = onClickW;
        this.onValueChange = onValueChange;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Only the first word has the force bit, value 1, OR-ed in. For example, a stored first
        // word of 4 becomes 5 before conversion, while words two and three are converted as
        // stored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        // Every argument is forwarded as the same reference each time, so repeated recompositions
        // hand SettingsScreen identical callbacks and state objects.
        SettingsComposables.SettingsScreen(this.settingsState, this.title, this.subtitle, this.focusRequester, this.isEnabled, this.isVisible, this.onClickA, this.onClickB, this.onClickC, this.onClickD, this.onClickE, this.onClickF, this.onClickG, this.onClickH, this.onClickI, this.onClickJ, this.onClickK, this.onClickL, this.onClickM, this.onClickN, this.onClickO, this.onClickP, this.onClickQ, this.onClickR, this.onClickS, this.onClickT, this.onClickU, this.onClickV, this.onClickW, this.onValueChange, composer, updateChangedFlags, updateChangedFlags2, updateChangedFlags3);
        return Unit.INSTANCE;
    }
}
