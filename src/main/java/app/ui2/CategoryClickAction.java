/*
 * A no-argument callback that passes its stored category item to its one-argument click handler
 * and returns Unit. Both kind branches make the same call, so kind never changes the result. A
 * null handler fails at invoke time, not at construction.
 */
package app.ui2;

import dev.zenrara.kstream.content.CategoryItem;

import kotlin.Unit;

public final class CategoryClickAction
        implements kotlin.jvm.functions.Function0 {

    public final CategoryItem category;
    public final kotlin.jvm.functions.Function1 onClick;
    public final int kind;

    public CategoryClickAction(kotlin.jvm.functions.Function1 function1, CategoryItem categoryItem, int i) {
        kind = i;
        this.onClick = function1;
        this.category = categoryItem;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                this.onClick.invoke(this.category);
                break;
            default:
                this.onClick.invoke(this.category);
                break;
        }
        return Unit.INSTANCE;
    }
}
