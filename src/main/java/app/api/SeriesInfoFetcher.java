/*
 * Coroutine body that loads the "get_series_info" response for one series and maps its "info"
 * object to a SeriesInfo. The create and invoke pair clones the captured service, config and
 * series id and runs invokeSuspend with Unit. The body is read whole through AuthApi.readBody and
 * parsed with org.json. Each SeriesInfo field is then drawn from one or more alternative keys
 * through the firstNonBlank, readFirstField and normalizeValue helpers. URL, HTTP and missing-body
 * problems return early as boxed failures, and Exceptions are logged and boxed as failures.
 */
package app.api;

import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.content.SeriesInfo;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public final class SeriesInfoFetcher extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AuthApi service;
    public final AuthConfig config;
    public final String seriesId;

    public SeriesInfoFetcher(AuthApi service, AuthConfig authConfig, String seriesId, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.service = service;
        this.config = authConfig;
        this.seriesId = seriesId;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new SeriesInfoFetcher(this.service, this.config, this.seriesId, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SeriesInfoFetcher) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object failure;
        AuthApi service = this.service;
        kotlin.ResultKt.throwOnFailure(value);
        try {
            final AuthConfig authConfig = this.config;
            Map map = Collections.singletonMap("series_id", this.seriesId);
            String callLegacyGet = AuthApi.buildUrl(service, authConfig, "get_series_info", map);
            if (callLegacyGet == null) {
                return Results.box(new kotlin.Result.Failure(new IllegalArgumentException("Invalid service URL")));
            }
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url(callLegacyGet);
            requestBuilder.get();
            // The response is closed on every path out of this block, including the early failure
            // returns.
            try (okhttp3.Response response = new okhttp3.internal.connection.RealCall(service.httpClient, requestBuilder.build(), false).execute()) {
                if (!response.isSuccessful()) {
                    return Results.box(new kotlin.Result.Failure(new IllegalStateException("Request failed: " + response.code())));
                }
                okhttp3.ResponseBody body = response.body();
                if (body == null) {
                    return Results.box(new kotlin.Result.Failure(new IllegalStateException("Empty response")));
                }
                // The body is read fully into a string here. The string passed with it goes to
                // AuthApi.readBody, which is not shown in this file.
                String json = AuthApi.readBody(service, body, "fetchSeriesInfo");
                // optJSONObject returns null when "info" is absent or not an object. Every
                // extraction below then passes null candidates instead of failing.
                JSONObject info = new JSONObject(json).optJSONObject("info");
                String year = null;
                // Candidates are passed in priority order: "releaseDate", then "releasedate", then
                // "year". org.json's optString gives an empty string, not null, for a missing key.
                String releaseDate = AuthApi.firstNonBlank(info != null ? info.optString("releaseDate") : null, info != null ? info.optString("releasedate") : null, info != null ? info.optString("year") : null);
                // "episode_run_time" is offered before "duration" when looking up the running
                // time.
                String duration = AuthApi.readFirstField(service, info, "episode_run_time", "duration");
                // "created_by" is only a second candidate for the director field.
                String director = AuthApi.firstNonBlank(info != null ? info.optString("director") : null, info != null ? info.optString("created_by") : null);
                String genre = AuthApi.normalizeValue(info != null ? info.optString("genre") : null);
                String cast = AuthApi.normalizeValue(info != null ? info.optString("cast") : null);
                // "rating_5based" is offered before the plain "rating" key.
                String rating = AuthApi.firstNonBlank(info != null ? info.optString("rating_5based") : null, info != null ? info.optString("rating") : null);
                String plot = AuthApi.firstNonBlank(info != null ? info.optString("plot") : null, info != null ? info.optString("description") : null);
                // year is read on its own, so it stays null when "info" is missing, and it is
                // passed through normalizeValue below.
                if (info != null) {
                    year = info.optString("year");
                }
                // The arguments follow SeriesInfo's constructor order: director, releaseDate,
                // duration, genre, cast, rating, plot, year. Reordering them would silently swap
                // fields.
                failure = new SeriesInfo(director, releaseDate, duration, genre, cast, rating, plot, AuthApi.normalizeValue(year));
            }
        } catch (Exception e) {
            // Exceptions, including JSON parse errors, are logged and returned as a boxed failure.
            Timber.Forest.e(e, "API request failed", new Object[0]);
            failure = new kotlin.Result.Failure(e);
        }
        return Results.box(failure);
    }
}
