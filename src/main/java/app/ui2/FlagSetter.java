/*
 * Zero-argument callback whose single effect is chosen by kind, most often writing TRUE or FALSE
 * into one MutableState. A few kinds reset through ContentScreens.resetFlag or set a detail tab.
 * Every kind above 28, and any negative kind, instead cycles a BrowseSort2 value.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;

/**
 * Extracted lambdas.
 */
public final class FlagSetter implements Function0 {
    /**
     * Values 0 to 28 pick a fixed effect. Any other value falls to the default branch, which
     * requires state to hold a BrowseSort2.
     */
    public final int kind;
    public final MutableState state;

    public FlagSetter(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override // Function0
    public final Object invoke() {
        // Kinds 3, 11, 12, 15, 18, 22 and 25 set TRUE. Kinds 16 and 21 call resetFlag, and kind 24
        // selects the episodes tab. Every other kind from 0 to 28 sets FALSE.
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                break;
            case 1:
                this.state.setValue(Boolean.FALSE);
                break;
            case 2:
                this.state.setValue(Boolean.FALSE);
                break;
            case 3:
                this.state.setValue(Boolean.TRUE);
                break;
            case 4:
                this.state.setValue(Boolean.FALSE);
                break;
            case 5:
                this.state.setValue(Boolean.FALSE);
                break;
            case 6:
                this.state.setValue(Boolean.FALSE);
                break;
            case 7:
                this.state.setValue(Boolean.FALSE);
                break;
            case 8:
                this.state.setValue(Boolean.FALSE);
                break;
            case 9:
                this.state.setValue(Boolean.FALSE);
                break;
            case 10:
                this.state.setValue(Boolean.FALSE);
                break;
            case 11:
                this.state.setValue(Boolean.TRUE);
                break;
            case 12:
                this.state.setValue(Boolean.TRUE);
                break;
            case 13:
                this.state.setValue(Boolean.FALSE);
                break;
            case 14:
                this.state.setValue(Boolean.FALSE);
                break;
            case 15:
                this.state.setValue(Boolean.TRUE);
                break;
            case 16:
                // Leaves the reset to ContentScreens.resetFlag instead of writing a value here.
                ContentScreens.resetFlag(this.state);
                break;
            case 17:
                this.state.setValue(Boolean.FALSE);
                break;
            case 18:
                this.state.setValue(Boolean.TRUE);
                break;
            case 19:
                this.state.setValue(Boolean.FALSE);
                break;
            case 20:
                this.state.setValue(Boolean.FALSE);
                break;
            case 21:
                ContentScreens.resetFlag(this.state);
                break;
            case 22:
                this.state.setValue(Boolean.TRUE);
                break;
            case 23:
                this.state.setValue(Boolean.FALSE);
                break;
            case 24:
                // For this kind the state holds a DetailTab rather than a Boolean.
                this.state.setValue(DetailTab.EPISODES);
                break;
            case 25:
                this.state.setValue(Boolean.TRUE);
                break;
            case 26:
                this.state.setValue(Boolean.FALSE);
                break;
            case 27:
                this.state.setValue(Boolean.FALSE);
                break;
            case 28:
                this.state.setValue(Boolean.FALSE);
                break;
            default:
                // Cycle to the next sort value, wrapping around.
                MutableState mutableState = this.state;
                // With three sort entries and the current ordinal at 2, the next index is 3 % 3 =
                // 0, so the first entry is chosen.
                int ordinal = ((BrowseSort2) mutableState.getValue()).ordinal() + 1;
                EnumEntries entries = BrowseSort2.entries;
                mutableState.setValue((BrowseSort2) entries.get(ordinal % entries.size()));
                break;
        }
        return Unit.INSTANCE;
    }
}
