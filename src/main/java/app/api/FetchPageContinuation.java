/*
 * Holds the suspended state of AuthApi.fetchPage. Its fields carry the call's values across
 * suspension points, and label records where execution resumes. invokeSuspend stores the resumed
 * value and calls fetchPage again, passing null, zero and false together with this continuation.
 */
package app.api;

import java.io.IOException;

import kotlin.jvm.functions.Function1;
import okhttp3.OkHttpClient;

public final class FetchPageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public boolean force;
    public OkHttpClient client;
    public Function1 callback;
    public kotlinx.coroutines.sync.Mutex holder;
    public String path;
    public int offset;
    public int limit;
    public Object result;
    public int label;

    public final AuthApi parser;

    public FetchPageContinuation(AuthApi parser, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.parser = parser;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as a resume of this continuation.
        this.label |= Integer.MIN_VALUE;
        // Unlike the other continuations, this one returns fetchPage's result without boxing it.
        return this.parser.fetchPage(null, null, 0, 0, null, false, this);
    }
}
