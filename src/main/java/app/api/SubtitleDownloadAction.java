/*
 * Downloads a subtitle with one synchronous HTTP GET and returns its bytes, or a failure when the
 * call throws or the status is not successful. The whole body is read before the status is
 * checked. On an error, that body goes to ContentRepository2.extractErrorMessage, and the message
 * it returns is placed in an OpenSubtitlesException along with the status code. create and invoke
 * run a fresh copy for each start.
 */
package app.api;

import timber.log.Timber;

/**
 * Coroutine body that downloads a subtitle from a URL and returns kotlin.Result holding either the bytes
 * or a failure.
 */
public final class SubtitleDownloadAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    /**
     * Read in invokeSuspend only as the value of the two user-agent headers.
     */
    public final String language;

    public final String url;

    public final ContentRepository2 owner;

    public SubtitleDownloadAction(ContentRepository2 fileService, String str, String str2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = fileService;
        this.language = str;
        this.url = str2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object failure;
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            String str = this.language;
            // The language, or "k-stream" when it is blank, is sent as both User-Agent and
            // X-User-Agent.
            if (kotlin.text.StringsKt.isBlank(str)) {
                str = "k-stream";
            }
            String str2 = str;
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url(this.url);
            builder.getHeaders$okhttp().add("User-Agent", str2);
            builder.getHeaders$okhttp().add("X-User-Agent", str2);
            builder.getHeaders$okhttp().add("Accept", "*/*");
            builder.get();
            okhttp3.internal.connection.RealCall call = new okhttp3.internal.connection.RealCall(this.owner.client, builder.build(), false);
            okhttp3.Response execute = call.execute();
            int code = execute.code();
            okhttp3.ResponseBody body = execute.body();
            byte[] bArr;
            kotlin.Result errorResult;
            try {
                Timber.Forest forest = Timber.Forest;
                // A missing body is logged as a null length and a null type rather than causing a
                // failure.
                Long contentLength = body != null ? Long.valueOf(body.contentLength()) : null;
                okhttp3.MediaType contentType = body != null ? body.contentType() : null;
                forest.d("Download response: code=" + code + ", contentLength=" + contentLength + ", contentType=" + contentType);
                // bytes() reads the full body into memory. With no body the result is an empty
                // array, so a successful response with no body returns zero bytes.
                bArr = body != null ? body.bytes() : new byte[0];
                forest.d("Downloaded body size: " + bArr.length + " bytes");
                if (execute.isSuccessful()) {
                    errorResult = null;
                } else {
                    // The error body is decoded as UTF-8 before its message is extracted; for
                    // example, a 404 produces a failure carrying code 404.
                    errorResult = Results.box(new kotlin.Result.Failure(new OpenSubtitlesException(code, ContentRepository2.extractErrorMessage(this.owner, new String(bArr, kotlin.text.Charsets.UTF_8)))));
                }
            } catch (Throwable th) {
                // A throw while reading closes the response and propagates to the outer catch.
                kotlin.io.CloseableKt.closeFinally(execute, th);
                throw th;
            }
            // The response is closed on every non-throwing path before either result is returned.
            execute.close();
            if (errorResult != null) {
                return errorResult;
            }
            failure = bArr;
        } catch (Exception e) {
            Timber.Forest.e(e, "Failed to download subtitle");
            failure = new kotlin.Result.Failure(e);
        }
        return Results.box(failure);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SubtitleDownloadAction(this.owner, this.language, this.url, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SubtitleDownloadAction) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
