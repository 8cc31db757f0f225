package app.ui;

/**
 * Kind 0 reads target at the given index and discards the element. The library-internal kind
 * that resumed a continuation is left out.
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
            case 0:
            default: {
                int index = ((Number) obj).intValue();
                ((kotlin.enums.EnumEntries) this.target).get(index);
                return null;
            }
        }
    }
}
