/*
 * Click action for one category entry. When invoked it writes the chosen category into several
 * Compose states at once: it clears one state, records the id, the list position and the item,
 * marks search as focused and closes the expanded list. All eight values are captured when the
 * action is built, so each entry needs its own instance carrying its own category and index.
 */
package app.ui2;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import dev.zenrara.kstream.content.CategoryItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Category selection handler. */
public final class CategorySelectAction implements Function0 {
    public final CategoryItem category;
    public final int index;
    public final MutableState selectedCategory;
    public final MutableState selectedCategoryId;
    public final MutableIntState selectedIndex;
    public final MutableState selectedCategoryItem;
    public final MutableState isSearchFocused;
    public final MutableState isExpanded;

    public CategorySelectAction(CategoryItem category, int index, MutableState selectedCategory, MutableState selectedCategoryId, MutableIntState selectedIndex, MutableState selectedCategoryItem, MutableState isSearchFocused, MutableState isExpanded) {
        this.category = category;
        this.index = index;
        this.selectedCategory = selectedCategory;
        this.selectedCategoryId = selectedCategoryId;
        this.selectedIndex = selectedIndex;
        this.selectedCategoryItem = selectedCategoryItem;
        this.isSearchFocused = isSearchFocused;
        this.isExpanded = isExpanded;
    }

    @Override
    public final Object invoke() {
        // selectedCategory is reset to null before the new id, index and item are written, so it
        // never keeps a value from the earlier choice.
        this.selectedCategory.setValue(null);
        CategoryItem category = this.category;
        String string2 = category.getId();
        this.selectedCategoryId.setValue(string2);
        this.selectedIndex.setIntValue(this.index);
        this.selectedCategoryItem.setValue(category);
        SeriesSeasonsScreenKt.setSearchFocused(this.isSearchFocused, true);
        SeriesSeasonsScreenKt.setExpanded(this.isExpanded, false);
        return Unit.INSTANCE;
    }
}
