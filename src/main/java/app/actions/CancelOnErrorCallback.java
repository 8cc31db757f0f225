/*
 * Cancels the held OkHttp Call when invoked and ignores its argument; both branches of the kind
 * switch make the same cancel call, so kind does not change the outcome.
 */
package app.actions;

import okhttp3.Call;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CancelOnErrorCallback implements Function1 {

    public final Call job;
    public final int kind;

    public CancelOnErrorCallback(Call input, int kind) {
        this.kind = kind;
        this.job = input;
    }

    @Override
    public final Object invoke(Object throwable) {
        switch(this.kind) {
            case 0:
                job.cancel();
                break;
            default:
                job.cancel();
        }

        return Unit.INSTANCE;
    }

}
