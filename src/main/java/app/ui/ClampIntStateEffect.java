package app.ui;

import androidx.compose.runtime.MutableIntState;

/**
 * Coroutine block used as a LaunchedEffect body. It writes the clamped seconds into the int state.
 */
public final class ClampIntStateEffect extends p4.i_2 implements x4.e_2 {
    public final int variant;
    public final MutableIntState $valueState;
    public final int $seconds;

    public ClampIntStateEffect(int seconds, MutableIntState valueState, n4.c_2 continuation, int variant) {
        this.variant = variant;
        this.$seconds = seconds;
        this.$valueState = valueState;
        super(2, continuation);
    }

    @Override
    public final n4.c_2 create(Object value, n4.c_2 continuation) {
        int variant = this.variant;
        MutableIntState valueState = this.$valueState;
        int seconds = this.$seconds;
        switch (variant) {
            case 0:
                // The value argument is ignored. The new instance carries the same seconds, state
                // and variant, bound to the new continuation.
                return new ClampIntStateEffect(seconds, valueState, continuation, 0);
            default:
                return new ClampIntStateEffect(seconds, valueState, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (this.variant) {
            case 0:
                ((ClampIntStateEffect) create((i5.b0_2) scope, (n4.c_2) continuation)).invokeSuspend(j4.r.a);
                return j4.r.a;
            default:
                ((ClampIntStateEffect) create((i5.b0_2) scope, (n4.c_2) continuation)).invokeSuspend(j4.r.a);
                return j4.r.a;
        }
    }

    // Variant 0 clamps to 0..300, variant 1 to 5..300
    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.variant) {
            case 0:
                k4.s.Q(result);
                // The seconds captured at creation are written, so any value stepped by the user
                // is replaced each time this effect runs.
                this.$valueState.setIntValue(n6.b_2.h(this.$seconds, 0, 300));
                break;
            default:
                k4.s.Q(result);
                this.$valueState.setIntValue(n6.b_2.h(this.$seconds, 5, 300));
                break;
        }
        return j4.r.a;
    }
}
