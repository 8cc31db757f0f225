package app.ui2;

import androidx.compose.runtime.MutableIntState;

/**
 * One-shot coroutine that copies the count from contentState.c() into an int state. Both variants
 * behave the same.
 */
public final class IntStateSyncCoroutine extends p4.i_2 implements x4.e_2 {
    public final int variant;
    public final MutableIntState state;
    public final i1.b_2 repository;

    public IntStateSyncCoroutine(i1.b_2 contentState, MutableIntState mutableIntState, n4.c_2 continuation, int i) {
        this.variant = i;
        this.repository = contentState;
        this.state = mutableIntState;
        // The fields are set before the super call, so they already hold values during superclass
        // construction.
        super(2, continuation);
    }

    @Override
    public final n4.c_2 create(Object obj, n4.c_2 continuation) {
        switch (this.variant) {
            case 0:
                // Each create builds a fresh instance, so the coroutine can be started more than
                // once without sharing continuation state. Any nonzero variant comes back as 1.
                IntStateSyncCoroutine intStateSyncCoroutine = new IntStateSyncCoroutine(this.repository, this.state, continuation, 0);
                return intStateSyncCoroutine;
            default:
                IntStateSyncCoroutine intStateSyncCoroutine2 = new IntStateSyncCoroutine(this.repository, this.state, continuation, 1);
                return intStateSyncCoroutine2;
        }
    }

    @Override // x4.e_2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                IntStateSyncCoroutine intStateSyncCoroutine = (IntStateSyncCoroutine) create((i5.b0_2) obj, (n4.c_2) obj2);
                j4.r unit = j4.r.a;
                // The body never suspends, so running it directly finishes the whole job before
                // returning.
                intStateSyncCoroutine.invokeSuspend(unit);
                return unit;
            default:
                IntStateSyncCoroutine intStateSyncCoroutine2 = (IntStateSyncCoroutine) create((i5.b0_2) obj, (n4.c_2) obj2);
                j4.r unit2 = j4.r.a;
                intStateSyncCoroutine2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        j4.r unit = j4.r.a;
        i1.b_2 contentState = this.repository;
        MutableIntState mutableIntState = this.state;
        switch (i) {
            case 0:
                k4.s.Q(obj);
                int count = contentState.c();
                // The value read into authStateFlow plays no part in the result.
                q5.i_2 authStateFlow = ContentScreens.categoryIcons;
                // setIntValue stores a new value each run; an unchanged count still goes through
                // the state write.
                mutableIntState.setIntValue(count);
                return unit;
            default:
                k4.s.Q(obj);
                int count2 = contentState.c();
                q5.i_2 authStateFlow2 = ContentScreens.categoryIcons;
                mutableIntState.setIntValue(count2);
                return unit;
        }
    }
}
