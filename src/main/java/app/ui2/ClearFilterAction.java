/*
 * Packs three reset actions over three shared MutableState values, chosen by variant when invoke
 * runs. Variant 0 sets the first state to true, the second to false and the third to Side.LEFT.
 * Variant 1 sets the first to true and passes false to CategorySelector's two writers for the
 * others. Any other variant clears a text filter in two steps.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ClearFilterAction implements Function0 {
    public final int variant;
    public final MutableState $selectedCategory;
    public final MutableState $webClearKey;
    public final MutableState $categoryExpanded;

    public ClearFilterAction(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, int variant) {
        this.variant = variant;
        this.$selectedCategory = mutableState;
        this.$webClearKey = mutableState2;
        this.$categoryExpanded = mutableState3;
    }

    @Override
    public final Object invoke() {
        // Values other than 0 and 1 all take the default branch, which returns on its own.
        switch (this.variant) {
            case 0:
                this.$selectedCategory.setValue(Boolean.TRUE);
                this.$webClearKey.setValue(Boolean.FALSE);
                this.$categoryExpanded.setValue(Side.LEFT);
                break;
            case 1:
                this.$selectedCategory.setValue(Boolean.TRUE);
                // The writers receive the states rather than values, so they do the setValue calls
                // themselves.
                CategorySelector.writeExpanded(this.$webClearKey, false);
                CategorySelector.writeVisible(this.$categoryExpanded, false);
                break;
            // while kotlin.text.StringsKt.isBlank returns false for the text, only the text is reset to ""; the other two
            // states reset only on a call where it returns true
            default:
                MutableState mutableState = this.$selectedCategory;
                // Example: with "drama" the first call sets ""; a second call, now blank, sets the
                // second state to null and the third to "All categories". Text made only of
                // whitespace counts as blank and resets at once.
                if (!kotlin.text.StringsKt.isBlank((String) mutableState.getValue())) {
                    mutableState.setValue("");
                } else {
                    this.$webClearKey.setValue(null);
                    this.$categoryExpanded.setValue("All categories");
                }
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
