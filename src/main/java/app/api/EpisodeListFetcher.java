package app.api;

import android.util.JsonReader;

import dev.zenrara.kstream.auth.AuthConfig;

import java.io.Reader;
import java.util.Collections;
import java.util.Map;

import timber.log.Timber;

/**
 * Fetches the series record for seriesId and parses its episode list for the given language.
 */
public final class EpisodeListFetcher extends p4.SuspendLambda implements x4.Function2 {
    public final HtmlParser service;
    public final AuthConfig config;
    public final String seriesId;
    public final String language;

    public EpisodeListFetcher(HtmlParser service, AuthConfig authConfig, String seriesId, String language, n4.Continuation continuation) {
        super(2, continuation);
        this.service = service;
        this.config = authConfig;
        this.seriesId = seriesId;
        this.language = language;
    }

    @Override
    public final n4.Continuation create(Object value, n4.Continuation continuation) {
        return new EpisodeListFetcher(this.service, this.config, this.seriesId, this.language, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((EpisodeListFetcher) create((i5.CoroutineScope) scope, (n4.Continuation) completion)).invokeSuspend(j4.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        final String seriesId = this.seriesId;
        final HtmlParser service = this.service;
        k4.ResultKt.throwOnFailure(value);
        try {
            final AuthConfig authConfig = this.config;
            Map map = Collections.singletonMap("series_id", seriesId);
            // Uses the same get_series_info endpoint as the other series fetchers. The only
            // difference is how the body is parsed.
            String callLegacyGet = HtmlParser.buildApiUrl(service, authConfig, "get_series_info", map);
            if (callLegacyGet == null) {
                j4.Failure resultFailure = new j4.Failure(new IllegalArgumentException("Invalid service URL"));
                return new j4.Result(resultFailure);
            }
            c1.RequestBuilder requestBuilder = new c1.RequestBuilder();
            requestBuilder.url(callLegacyGet);
            requestBuilder.get();
            try (x5.Response response = new app.http.RealCall(service.httpClient, requestBuilder.build()).execute()) {
                if (!response.isSuccessful()) {
                    return new j4.Result(new j4.Failure(new IllegalStateException("Request failed: " + response.code)));
                }
                x5.ResponseBody body = response.body;
                if (body == null) {
                    return new j4.Result(new j4.Failure(new IllegalStateException("Empty response")));
                }
                // The reader closes before the response, and both close before the Result is
                // returned.
                try (Reader reader = body.charStream()) {
                    // The parsed episode list goes back wrapped in a Result, with no paging or
                    // trimming.
                    return new j4.Result(HtmlParser.parseEpisodeList(service, new JsonReader(reader), seriesId, this.language));
                }
            }
        } catch (Exception e) {
            Timber.Forest.e(e, "API request failed", new Object[0]);
            return new j4.Result(new j4.Failure(e));
        }
    }
}
