package app.ui;

/**
 * Kind 0 reads target at the given index and discards the element. Any other kind resumes target
 * with unit and ignores the throwable.
 */
public final class DispatchLambda implements x4.c_2 {

    public final int kind;

    public final Object target;

    public DispatchLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                int index = ((Number) obj).intValue();
                ((q4.b_2) this.target).get(index);
                return null;
            }
            default: {
                Throwable th = (Throwable) obj;
                i5.l_2 continuation = (i5.l_2) this.target;
                j4.r unit = j4.r.a;
                continuation.resumeWith(unit);
                return unit;
            }
        }
    }
}
