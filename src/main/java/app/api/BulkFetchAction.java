/*
 * Fetches all items of one menu section with a single HTTP GET and parses the JSON body into a
 * list, in one invokeSuspend run with no suspension points. The service URL from
 * AuthApi.serviceUrl becomes a request URL through AuthApi.buildUrl with the config and no extra
 * parameters. A missing service URL yields an empty list. A bad request URL, a non-success status,
 * a missing body or an oversized declared length yields a failure.
 */
package app.api;

import android.util.JsonReader;

import dev.zenrara.kstream.auth.AuthConfig;

import app.ui2.MenuSection2;

import timber.log.Timber;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * Coroutine body that streams every item of a menu section from its service URL and returns kotlin.Result
 * holding either the list or a failure.
 */
public final class BulkFetchAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    /**
     * Section whose items are fetched; it also labels every log line and the wrapped body stream.
     */
    public final MenuSection2 section;

    public final AuthConfig config;

    public final AuthApi repository;

    public BulkFetchAction(AuthApi companion, MenuSection2 menuSection2, AuthConfig authConfig, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.repository = companion;
        this.section = menuSection2;
        this.config = authConfig;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object m;
        String buildUrl;
        // Rethrows if the coroutine was started with a failed result; obj is otherwise unused.
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            String serviceUrl = AuthApi.serviceUrl(this.repository, this.section);
            // A section with no service URL returns kotlin.collections.CollectionsKt.emptyList() instead of a failure.
            if (serviceUrl == null) {
                return Results.box(kotlin.collections.CollectionsKt.emptyList());
            }
            AuthApi companion = this.repository;
            AuthConfig authConfig = this.config;
            buildUrl = AuthApi.buildUrl(companion, authConfig, serviceUrl, kotlin.collections.MapsKt.emptyMap());
            if (buildUrl == null) {
                return Results.box(new kotlin.Result.Failure(new IllegalArgumentException("Invalid service URL")));
            }
            Timber.Forest.d("Bulk fetch starting for " + this.section);
            long currentTimeMillis = System.currentTimeMillis();
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url(buildUrl);
            builder.get();
            okhttp3.Request build = builder.build();
            // execute() blocks the calling thread; an IOException on a transport error reaches the
            // outer catch and becomes a failure.
            okhttp3.internal.connection.RealCall call = new okhttp3.internal.connection.RealCall(this.repository.client, build, false);
            okhttp3.Response execute = call.execute();
            int code = execute.code();

            // failed marks an early return, and inputStream is set only on the success path; a
            // throw inside this block closes the response first.
            kotlin.Result failed = null;
            InputStream inputStream = null;
            try {
                if (!execute.isSuccessful()) {
                    Timber.Forest.e("Bulk fetch failed for " + this.section + ": " + code);
                    failed = Results.box(new kotlin.Result.Failure(new IllegalStateException("Request failed: " + code)));
                } else {
                    okhttp3.ResponseBody body = execute.body();
                    if (body == null) {
                        failed = Results.box(new kotlin.Result.Failure(new IllegalStateException("Empty response")));
                    } else {
                        long contentLength = body.contentLength();
                        // The limit is 2^31 bytes, so a declared 3,000,000,000 bytes fails here.
                        // An unknown length, which OkHttp reports as -1, passes and is streamed.
                        if (contentLength > 2147483648L) {
                            failed = Results.box(new kotlin.Result.Failure(new IllegalStateException("Bulk response too large (" + contentLength + " bytes) for section=" + this.section)));
                        } else {
                            inputStream = body.source().inputStream();
                        }
                    }
                }
            } catch (Throwable th) {
                kotlin.io.CloseableKt.closeFinally(execute, th);
                throw th;
            }
            if (failed != null) {
                // The body is left unread on these paths, so the response is closed before the
                // failure is returned.
                execute.close();
                return failed;
            }

            List list;
            // On a throw, each layer closes its own resource and rethrows; on success the reader,
            // the body stream and the response close in that order.
            try {
                try {
                    String str = "bulk fetch section=" + this.section;
                    // The raw body stream is wrapped together with the repository and a label
                    // naming the section before it is decoded.
                    InputStream countingInput = new CountingInputStream(inputStream, this.repository, str);
                    Reader reader = new InputStreamReader(countingInput, kotlin.text.Charsets.UTF_8);
                    try {
                        list = AuthApi.parseItems(this.repository, new JsonReader(reader), this.section);
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        Timber.Forest.d("Bulk fetch completed for " + this.section + ": " + list.size() + " items in " + currentTimeMillis2 + "ms");
                    } catch (Throwable th) {
                        kotlin.io.CloseableKt.closeFinally(reader, th);
                        throw th;
                    }
                    reader.close();
                } catch (Throwable th) {
                    kotlin.io.CloseableKt.closeFinally(inputStream, th);
                    throw th;
                }
                inputStream.close();
            } catch (Throwable th) {
                kotlin.io.CloseableKt.closeFinally(execute, th);
                throw th;
            }
            execute.close();
            m = list;
        } catch (Exception e) {
            Timber.Forest.e(e, "Failed to fetch all section items: section=" + this.section);
            m = new kotlin.Result.Failure(e);
        }
        return Results.box(m);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each start gets a new instance with the same repository, section and config.
        return new BulkFetchAction(this.repository, this.section, this.config, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Builds the fresh instance and runs it with Unit as the first resumption value.
        return ((BulkFetchAction) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
