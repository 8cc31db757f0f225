/*
 * Click action for one category entry. When run, it rewrites the caller's shared screen states so
 * the chosen category becomes current, its list opens at the first page and the menu closes. The
 * object only holds references to those states; it does not create or own them.
 */
package app.ui2;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import dev.zenrara.kstream.content.CategoryItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CategorySelectAction2 implements Function0<Unit> {
    public final CategoryItem category;
    public final int index;
    public final MutableState selectedItemState;
    public final MutableState categoryIdState;
    public final MutableIntState categoryIndexState;
    public final MutableState categoryState;
    public final MutableState categoryOpenState;
    public final MutableState menuOpenState;
    public final MutableIntState pageIndexState;
    public final MutableState errorState;

    public CategorySelectAction2(CategoryItem category, int index, MutableState selectedItemState, MutableState categoryIdState, MutableIntState categoryIndexState, MutableState categoryState, MutableState categoryOpenState, MutableState menuOpenState, MutableIntState pageIndexState, MutableState errorState) {
        this.category = category;
        this.index = index;
        this.selectedItemState = selectedItemState;
        this.categoryIdState = categoryIdState;
        this.categoryIndexState = categoryIndexState;
        this.categoryState = categoryState;
        this.categoryOpenState = categoryOpenState;
        this.menuOpenState = menuOpenState;
        this.pageIndexState = pageIndexState;
        this.errorState = errorState;
    }

    @Override
    public final Unit invoke() {
        // The selection is cleared first so no item from the previous category stays selected
        // after the switch.
        this.selectedItemState.setValue(null);
        this.categoryIdState.setValue(this.category.getId());
        this.categoryIndexState.setIntValue(this.index);
        this.categoryState.setValue(this.category);
        this.categoryOpenState.setValue(Boolean.TRUE);
        this.menuOpenState.setValue(Boolean.FALSE);
        // Paging restarts at 0, so choosing the category at index 2 leaves categoryIndexState at 2
        // and pageIndexState at 0.
        this.pageIndexState.setIntValue(0);
        // Any earlier error is cleared so it is not shown against the new category.
        this.errorState.setValue(null);
        return Unit.INSTANCE;
    }
}
