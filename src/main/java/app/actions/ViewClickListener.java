/*
 * Runs the stored action when the view is clicked. Both branches do the same thing, so variant
 * does not change the result.
 */
package app.actions;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ViewClickListener implements View.OnClickListener {
    public final int variant;
    /**
     * Invoked on each click, and its return value is ignored.
     */
    public final Function0 action;

    public ViewClickListener(int i, Function0 function0) {
        this.variant = i;
        this.action = function0;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                Function0 function0 = this.action;
                function0.invoke();
                return;
            default:
                Function0 function02 = this.action;
                function02.invoke();
                return;
        }
    }
}
