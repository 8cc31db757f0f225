/*
 * A static factory that builds the tab-row composable as an untyped Function2 with the column
 * scope fixed.
 */
package app.ui2;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The Categories screen's tab row (CategorySectionContent2, mode 0) in the column it is drawn in. */
final class CategoryTabs {
    /**
     * Static use only.
     */
    private CategoryTabs() {
    }

    /**
     * Arguments pass through unchanged; only the column scope is added, slotted in third after
     * onClosed.
     */
    static Function2 tabRow(FocusRequester back, Function1 onClosed, FocusRequester first, List tabs, MutableState item,
                            MutableState category, MutableState error, MutableState loading, FocusRequester menu, MutableState type) {
        return new CategorySectionContent2(back, onClosed, ColumnScopeInstance.INSTANCE, first, tabs, item, category, error, loading, menu, type);
    }
}
