/*
 * Action that toggles the soft keyboard through the captured InputMethodManager; every variant
 * makes the same call.
 */
package app.ui;

import android.view.inputmethod.InputMethodManager;

public final class ToggleKeyboardAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final InputMethodManager $inputMethodManager;

    public ToggleKeyboardAction(InputMethodManager inputMethodManager, int variant) {
        this.variant = variant;
        this.$inputMethodManager = inputMethodManager;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Flag 2 goes in as the show flags and 0 as the hide flags; a toggle shows the
                // keyboard when it is hidden and hides it when it is shown.
                this.$inputMethodManager.toggleSoftInput(2, 0);
                break;
            case 1:
                this.$inputMethodManager.toggleSoftInput(2, 0);
                break;
            default:
                this.$inputMethodManager.toggleSoftInput(2, 0);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
