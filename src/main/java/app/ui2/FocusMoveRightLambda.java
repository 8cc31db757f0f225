/*
 * Advances a shared focus index by one each time it is invoked. Variant 0 also writes a debug log
 * line through Timber first, while other variants only increment.
 */
package app.ui2;

import androidx.compose.runtime.MutableIntState;

import timber.log.Timber;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class FocusMoveRightLambda implements Function0 {
    public final int $variant;
    /**
     * Shared with whoever created it, so the new value is visible to every reader of that state.
     */
    public final MutableIntState $focusIndex;

    public FocusMoveRightLambda(MutableIntState mutableIntState, int i) {
        this.$variant = i;
        this.$focusIndex = mutableIntState;
    }

    @Override
    public final Object invoke() {
        switch (this.$variant) {
            case 0:
                Timber.Forest.d("NavItem: onMoveRight called, attempting directional move to content");
                MutableIntState mutableIntState = this.$focusIndex;
                // No upper bound is applied in this class: an index of 4 becomes 5 regardless of
                // how many items exist.
                mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                break;
            case 1:
                MutableIntState mutableIntState2 = this.$focusIndex;
                mutableIntState2.setIntValue(mutableIntState2.getIntValue() + 1);
                break;
            default:
                MutableIntState mutableIntState3 = this.$focusIndex;
                mutableIntState3.setIntValue(mutableIntState3.getIntValue() + 1);
                break;
        }
        return Unit.INSTANCE;
    }
}
