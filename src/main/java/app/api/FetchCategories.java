/*
 * Coroutine body that downloads the category list for one content type. It picks an action name
 * from the type, gets the service URL from AuthApi.buildUrl with no extra parameters, runs a
 * blocking GET on the parser's client, and streams the body into AuthApi.parseCategories. Failures
 * inside the request path come back as boxed Result.Failure values instead of being thrown, and
 * caught exceptions are logged with the type first.
 */
package app.api;

import android.util.JsonReader;

import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.content.ContentType;

import java.io.Reader;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Result.Failure;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import timber.log.Timber;
import kotlin.jvm.functions.Function2;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class FetchCategories extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthApi parser;
    public final ContentType contentType;
    public final AuthConfig authConfig;

    public FetchCategories(AuthApi parser, ContentType contentType, AuthConfig authConfig, Continuation continuation) {
        // Arity 2 matches invoke, which takes the scope and the continuation.
        super(2, continuation);
        this.parser = parser;
        this.contentType = contentType;
        this.authConfig = authConfig;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchCategories(this.parser, this.contentType, this.authConfig, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh instance through create, so concurrent runs do not share
        // state, then starts it with Unit.
        return ((FetchCategories) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object objA;
        // This sits outside the try, so a failed resume value is rethrown to the caller instead of
        // becoming a Failure.
        kotlin.ResultKt.throwOnFailure(obj);
        ContentType contentType = this.contentType;
        try {
            List list = AuthApi.defaults;
            String str;
            // Only mapped values 1 to 3 select an action. Any other content type throws before a
            // request is built.
            // LIVE, MOVIES and SERIES map to 1, 2 and 3 in declaration order.
            int mapped = contentType.ordinal() + 1;
            if (mapped == 1) {
                str = "get_live_categories";
            } else if (mapped == 2) {
                str = "get_vod_categories";
            } else {
                if (mapped != 3) {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                str = "get_series_categories";
            }
            String strBuildServiceUrl = AuthApi.buildUrl(this.parser, this.authConfig, str, kotlin.collections.MapsKt.emptyMap());
            // A null URL ends the call with an IllegalArgumentException failure before any request
            // is made.
            if (strBuildServiceUrl == null) {
                return Results.box(new Failure(new IllegalArgumentException("Invalid service URL")));
            }
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url(strBuildServiceUrl);
            requestBuilder.get();
            Request request = requestBuilder.build();
            // execute blocks the calling thread until the response arrives. The try-with-resources
            // closes the response on every exit, including the early returns below.
            try (Response response = new okhttp3.internal.connection.RealCall(this.parser.client, request, false).execute()) {
                if (!response.isSuccessful()) {
                    // Any status outside 200 to 299 fails with its code in the message, for
                    // example "Request failed: 404".
                    return Results.box(new Failure(new IllegalStateException("Request failed: " + response.code())));
                }
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    return Results.box(new Failure(new IllegalStateException("Empty response")));
                }
                // The reader is closed when this block ends, so parseCategories has to finish
                // reading the JSON before it returns.
                try (Reader reader = responseBody.charStream()) {
                    JsonReader jsonReader = new JsonReader(reader);
                    objA = AuthApi.parseCategories(this.parser, jsonReader, contentType);
                }
            }
        } catch (Exception e10) {
            // Catches errors from ordinal through parsing, including I/O and JSON errors, and logs
            // them with the type, for example "type=MOVIES".
            Timber.Forest.e(e10, "Failed to fetch categories: type=" + contentType);
            objA = new Failure(e10);
        }
        // On success, the parseCategories result is boxed as it is.
        return Results.box(objA);
    }
}
