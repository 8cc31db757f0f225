package app.actions;

import app.http.HttpCall;

import core.Unit;
import functions.KeyEventHandler;

/**
 * Both kinds cancel the call. The argument is never read, so a null argument cancels too.
 */
public final class CancelOnErrorCallback implements KeyEventHandler {

    public final HttpCall job;
    public final int kind;

    public CancelOnErrorCallback(HttpCall input, int kind) {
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
