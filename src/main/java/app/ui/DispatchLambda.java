package app.ui;

/**
 * Kind 0 reads target at the given index and discards the element. Any other kind resumes target
 * with unit and ignores the throwable.
 */
public final class DispatchLambda implements kotlin.jvm.functions.Function1 {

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
                ((kotlin.enums.EnumEntries) this.target).get(index);
                return null;
            }
            default: {
                Throwable th = (Throwable) obj;
                kotlinx.coroutines.CancellableContinuationImpl continuation = (kotlinx.coroutines.CancellableContinuationImpl) this.target;
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                continuation.resumeWith(unit);
                return unit;
            }
        }
    }
}
