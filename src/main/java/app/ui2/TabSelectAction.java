/*
 * No-argument callback that rewrites five shared states, with the writes chosen by mode. Modes 0
 * to 2 set the first state to true, clear the second and third, and turn the fifth off. Mode 0
 * also sets the fourth to false, while modes 1 and 2 pass it to resetState. Modes 3 and 4 select
 * MenuSection.ITEMS, and mode 5 and every other value select CATEGORIES. These section modes write
 * the section into the first and fourth states and turn the fifth on.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TabSelectAction implements Function0 {
    public final int mode;
    /**
     * Holds a Boolean after modes 0 to 2 and a MenuSection after the others, so a caller must pass
     * a state whose readers accept the type its mode writes.
     */
    public final MutableState selectedTabState;
    public final MutableState itemsState;
    public final MutableState categoryState;
    public final MutableState modeState;
    public final MutableState visibleState;

    /**
     * Parameter names do not match the fields; arguments are stored in order, so the first becomes
     * selectedTabState, the second itemsState, and so on.
     */
    public TabSelectAction(MutableState itemsState, MutableState categoryState, MutableState modeState, MutableState visibleState, MutableState offsetState, int mode) {
        this.mode = mode;
        this.selectedTabState = itemsState;
        this.itemsState = categoryState;
        this.categoryState = modeState;
        this.modeState = visibleState;
        this.visibleState = offsetState;
    }

    @Override
    public final Object invoke() {
        // Every mode clears itemsState and categoryState to null.
        switch (this.mode) {
            case 0:
                this.selectedTabState.setValue(Boolean.TRUE);
                this.itemsState.setValue(null);
                this.categoryState.setValue(null);
                Boolean bool = Boolean.FALSE;
                this.modeState.setValue(bool);
                this.visibleState.setValue(bool);
                break;
            case 1:
                this.selectedTabState.setValue(Boolean.TRUE);
                this.itemsState.setValue(null);
                this.categoryState.setValue(null);
                // Unlike mode 0, modes 1 and 2 hand the fourth state to resetState instead of
                // writing false.
                SeriesSeasonsScreenKt.resetState(this.modeState);
                this.visibleState.setValue(Boolean.FALSE);
                break;
            case 2:
                this.selectedTabState.setValue(Boolean.TRUE);
                this.itemsState.setValue(null);
                this.categoryState.setValue(null);
                SeriesSeasonsScreenKt.resetState(this.modeState);
                this.visibleState.setValue(Boolean.FALSE);
                break;
            case 3:
                MutableState mutableState = this.selectedTabState;
                MenuSection menuSection = MenuSection.ITEMS;
                mutableState.setValue(menuSection);
                this.itemsState.setValue(null);
                this.categoryState.setValue(null);
                this.modeState.setValue(menuSection);
                this.visibleState.setValue(Boolean.TRUE);
                break;
            case 4:
                MutableState mutableState2 = this.selectedTabState;
                MenuSection menuSection2 = MenuSection.ITEMS;
                mutableState2.setValue(menuSection2);
                this.itemsState.setValue(null);
                this.categoryState.setValue(null);
                this.modeState.setValue(menuSection2);
                this.visibleState.setValue(Boolean.TRUE);
                break;
            case 5:
                MutableState mutableState3 = this.selectedTabState;
                MenuSection menuSection3 = MenuSection.CATEGORIES;
                mutableState3.setValue(menuSection3);
                this.itemsState.setValue(null);
                this.categoryState.setValue(null);
                this.modeState.setValue(menuSection3);
                this.visibleState.setValue(Boolean.TRUE);
                break;
            // Reached by mode 6 and by any value outside 0 to 5, including negatives.
            default:
                MutableState mutableState4 = this.selectedTabState;
                MenuSection menuSection4 = MenuSection.CATEGORIES;
                mutableState4.setValue(menuSection4);
                this.itemsState.setValue(null);
                this.categoryState.setValue(null);
                this.modeState.setValue(menuSection4);
                this.visibleState.setValue(Boolean.TRUE);
                break;
        }
        return Unit.INSTANCE;
    }
}
