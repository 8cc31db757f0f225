/*
 * Coroutine body that fetches "get_series_info" for one series, parses its episodes and returns
 * the first limit of them as a ContentPage. The create and invoke pair copies the captured limit,
 * service, config and series id into a new instance and runs invokeSuspend with Unit.
 * Request-level problems return early as boxed failures. The parsed list is cut to a page, and a
 * flag tells whether the whole list fits in it. Exceptions are logged and boxed as failures, while
 * other Throwables are rethrown unchanged through sneakyThrow.
 */
package app.api;

import android.util.JsonReader;

import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.content.ContentPage;

import java.io.Reader;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public final class EpisodesPageFetcher extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int limit;
    public final AuthApi service;
    public final AuthConfig config;
    public final String seriesId;

    public EpisodesPageFetcher(int limit, AuthApi service, AuthConfig authConfig, String seriesId, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.limit = limit;
        this.service = service;
        this.config = authConfig;
        this.seriesId = seriesId;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new EpisodesPageFetcher(this.limit, this.service, this.config, this.seriesId, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((EpisodesPageFetcher) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Despite its name, this holds the success value, a ContentPage, or a Result.Failure.
        // Either one is boxed at the end.
        Object failure;
        final String seriesId = this.seriesId;
        final AuthApi service = this.service;
        kotlin.ResultKt.throwOnFailure(value);
        try {
            final AuthConfig authConfig = this.config;
            Map map = Collections.singletonMap("series_id", seriesId);
            String callLegacyGet = AuthApi.buildUrl(service, authConfig, "get_series_info", map);
            if (callLegacyGet == null) {
                return Results.box(new kotlin.Result.Failure(new IllegalArgumentException("Invalid service URL")));
            }
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url(callLegacyGet);
            requestBuilder.get();
            // Closing the response releases the connection even when the method returns early
            // inside this block.
            try (okhttp3.Response response = new okhttp3.internal.connection.RealCall(service.httpClient, requestBuilder.build(), false).execute()) {
                if (!response.isSuccessful()) {
                    return Results.box(new kotlin.Result.Failure(new IllegalStateException("Request failed: " + response.code())));
                }
                okhttp3.ResponseBody body = response.body();
                if (body == null) {
                    return Results.box(new kotlin.Result.Failure(new IllegalStateException("Empty response")));
                }
                try (Reader reader = body.charStream()) {
                    List list = AuthApi.parseEpisodes(service, new JsonReader(reader), seriesId);
                    int size = list.size();
                    int limit = this.limit;
                    // The end index is capped at the list size. With 10 episodes, a limit of 4
                    // gives items 0 to 3 and a limit of 15 gives all 10. An empty list yields
                    // emptyList without calling subList. A negative limit makes subList throw, and
                    // that exception is caught below as a failure.
                    List subList = size > 0 ? list.subList(0, limit <= list.size() ? limit : list.size()) : kotlin.collections.CollectionsKt.emptyList();
                    // With 10 episodes, a limit of 4 gives false and a limit of 10 or more gives
                    // true. An empty list gives true for any non-negative limit.
                    boolean endReached = limit >= list.size();
                    failure = new ContentPage(subList, endReached);
                }
            }
        } catch (Exception e) {
            Timber.Forest.e(e, "API request failed", new Object[0]);
            failure = new kotlin.Result.Failure(e);
        } catch (Throwable th) {
            // Anything that is not an Exception, such as an Error, is rethrown as it is instead of
            // being turned into a failure.
            throw sneakyThrow(th);
        }
        return Results.box(failure);
    }

    /**
     * The unchecked generic cast lets any Throwable be thrown without declaring it. The
     * RuntimeException return type lets callers write throw sneakyThrow(t); the method never
     * actually returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
