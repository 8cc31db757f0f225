/*
 * Coroutine body that requests the "get_series_info" action for one series and turns the response
 * into an episode list for the captured language. create copies the captured service, config,
 * series id and language into a new instance bound to the given continuation, and invoke builds
 * that instance and runs invokeSuspend with Unit. invokeSuspend forms the URL, runs a blocking
 * OkHttp call, and streams the body into AuthApi.parseEpisodeList. A null URL, an HTTP error, a
 * missing body or any Exception thrown inside the try comes back as a boxed Result.Failure instead
 * of being thrown.
 */
package app.api;

import android.util.JsonReader;

import dev.zenrara.kstream.auth.AuthConfig;

import java.io.Reader;
import java.util.Collections;
import java.util.Map;

import timber.log.Timber;

public final class EpisodeListFetcher extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AuthApi service;
    public final AuthConfig config;
    public final String seriesId;
    public final String language;

    public EpisodeListFetcher(AuthApi service, AuthConfig authConfig, String seriesId, String language, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.service = service;
        this.config = authConfig;
        this.seriesId = seriesId;
        this.language = language;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new EpisodeListFetcher(this.service, this.config, this.seriesId, this.language, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((EpisodeListFetcher) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        final String seriesId = this.seriesId;
        final AuthApi service = this.service;
        // This check sits outside the try, so a failed resume value is thrown here without being
        // logged or wrapped.
        kotlin.ResultKt.throwOnFailure(value);
        try {
            final AuthConfig authConfig = this.config;
            Map map = Collections.singletonMap("series_id", seriesId);
            String callLegacyGet = AuthApi.buildUrl(service, authConfig, "get_series_info", map);
            // A null URL is reported as an IllegalArgumentException failure before any network
            // call is made.
            if (callLegacyGet == null) {
                kotlin.Result.Failure resultFailure = new kotlin.Result.Failure(new IllegalArgumentException("Invalid service URL"));
                return Results.box(resultFailure);
            }
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url(callLegacyGet);
            requestBuilder.get();
            // execute blocks the calling thread. The try-with-resources closes the response on
            // every return path, including the early failure returns.
            try (okhttp3.Response response = new okhttp3.internal.connection.RealCall(service.httpClient, requestBuilder.build(), false).execute()) {
                if (!response.isSuccessful()) {
                    // Any status outside 2xx, for example 404, becomes a failure with the message
                    // "Request failed: 404".
                    return Results.box(new kotlin.Result.Failure(new IllegalStateException("Request failed: " + response.code())));
                }
                okhttp3.ResponseBody body = response.body();
                if (body == null) {
                    return Results.box(new kotlin.Result.Failure(new IllegalStateException("Empty response")));
                }
                // The reader is closed before the response. parseEpisodeList must therefore finish
                // consuming the stream before it returns, and its return value is boxed as it is.
                try (Reader reader = body.charStream()) {
                    return Results.box(AuthApi.parseEpisodeList(service, new JsonReader(reader), seriesId, this.language));
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and returned as a failure value. Errors are not caught and
            // still propagate.
            Timber.Forest.e(e, "API request failed", new Object[0]);
            return Results.box(new kotlin.Result.Failure(e));
        }
    }
}
