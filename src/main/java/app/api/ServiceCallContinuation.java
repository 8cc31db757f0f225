/*
 * Suspension state for AuthApi.fetchSeriesInfo, holding the last resumed value and the state
 * label. When resumed, it records the value and calls back into fetchSeriesInfo with null
 * arguments and itself as the continuation.
 */
package app.api;

public final class ServiceCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AuthApi service;

    public ServiceCallContinuation(AuthApi service, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        int i = this.label;
        AuthApi service = this.service;
        this.result = value;
        // Setting the sign bit marks this continuation as resumed, so the called method reuses it
        // rather than starting a fresh state object.
        this.label = i | Integer.MIN_VALUE;
        Object outcome = service.fetchSeriesInfo( null, null, this);
        // The suspension marker is returned unboxed so the caller knows the work is still pending.
        if (outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return Results.box(outcome);
    }
}
