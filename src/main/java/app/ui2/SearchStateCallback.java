/*
 * Forwards an integer event to CategorySelector.advanceSelection, together with the search
 * screen's captured states, InputMethodManager and keyboard flag. Both kinds make the same call,
 * with the incoming int as the last argument. They differ only in the result: Boolean.TRUE for
 * kind 0 and Unit for any other kind.
 */
package app.ui2;

import android.view.inputmethod.InputMethodManager;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchStateCallback implements Function1 {
    /**
     * Decides only the return value. A caller that reads a Boolean result needs kind 0, since
     * every other kind returns Unit.
     */
    public final int kind;
    /**
     * Captured index, passed first to advanceSelection. It is distinct from the per-call int
     * passed last, which comes from the invoke argument.
     */
    public final int index;
    public final MutableState searchText;
    public final MutableState isSearchOpen;
    public final MutableState focusedItem;
    public final MutableState expanded;
    public final MutableState selectedTab;
    /**
     * Captured as a plain boolean, so it is the keyboard state at construction time, not a live
     * value like the MutableState fields.
     */
    public final boolean isKeyboardVisible;
    public final MutableIntState scrollOffset;
    public final MutableIntState columnCount;
    public final MutableIntState rowIndex;
    public final MutableState pendingText;
    public final InputMethodManager inputMethodManager;
    public final MutableState errorMessage;
    public final MutableIntState selectedIndex;
    public SearchStateCallback(
            int index,
            MutableState searchText,
            MutableState isSearchOpen,
            MutableState focusedItem,
            MutableState expanded,
            MutableState selectedTab,
            boolean isKeyboardVisible,
            MutableIntState scrollOffset,
            MutableIntState columnCount,
            MutableIntState rowIndex,
            MutableState pendingText,
            InputMethodManager inputMethodManager,
            MutableState errorMessage,
            MutableIntState selectedIndex,
            int kind) {
        this.kind = kind;
        this.index = index;
        this.searchText = searchText;
        this.isSearchOpen = isSearchOpen;
        this.focusedItem = focusedItem;
        this.expanded = expanded;
        this.selectedTab = selectedTab;
        this.isKeyboardVisible = isKeyboardVisible;
        this.scrollOffset = scrollOffset;
        this.columnCount = columnCount;
        this.rowIndex = rowIndex;
        this.pendingText = pendingText;
        this.inputMethodManager = inputMethodManager;
        this.errorMessage = errorMessage;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final Object invoke(Object it) {
        switch (kind) {
            case 0: {
                // Unboxing throws NullPointerException for a null argument, and the cast throws
                // ClassCastException for a non-Integer, both before advanceSelection runs.
                int pressedIndex = (Integer) it;
                CategorySelector.advanceSelection(
											  index,
											  searchText,
											  isSearchOpen,
											  focusedItem,
											  expanded,
											  selectedTab,
											  isKeyboardVisible,
											  scrollOffset,
											  columnCount,
											  rowIndex,
											  pendingText,
											  inputMethodManager,
											  errorMessage,
											  selectedIndex,
											  pressedIndex);
                // Boolean.TRUE is returned whatever advanceSelection did.
                return Boolean.TRUE;
            }
            default: {
                int categoryIdx = (Integer) it;
                CategorySelector.advanceSelection(
											  index,
											  searchText,
											  isSearchOpen,
											  focusedItem,
											  expanded,
											  selectedTab,
											  isKeyboardVisible,
											  scrollOffset,
											  columnCount,
											  rowIndex,
											  pendingText,
											  inputMethodManager,
											  errorMessage,
											  selectedIndex,
											  categoryIdx);
                return Unit.INSTANCE;
            }
        }
    }
}
