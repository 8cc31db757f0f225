/*
 * Shared implementation of two callbacks over a focused id and a selected id, with kind choosing
 * which one runs.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;

import dev.zenrara.kstream.content.ContentItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FocusedItemCallback implements Function1 {
    // Selects which of the two callbacks this instance runs
    public final int kind;
    public final MutableState focusedIdState;
    public final MutableState selectedIdState;

    public FocusedItemCallback(MutableState focusedIdState, MutableState selectedIdState, int kind) {
        this.kind = kind;
        this.focusedIdState = focusedIdState;
        this.selectedIdState = selectedIdState;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                // Kind 0 records the item's id as selected only while no id is focused; once
                // focusedIdState holds a value, these calls are ignored.
                ContentItem contentItem = (ContentItem) arg;
                contentItem.getClass();
                if (this.focusedIdState.getValue() == null) {
                    String id = contentItem.getId();
                    this.selectedIdState.setValue(id);
                }
                return Unit.INSTANCE;
            default:
                String str = (String) arg;
                // Any other kind sets the focused id from a non-null string and clears the
                // selected id, so later kind 0 calls do nothing until something sets the focused
                // id back to null.
                str.getClass();
                this.focusedIdState.setValue(str);
                this.selectedIdState.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
