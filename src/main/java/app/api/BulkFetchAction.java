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
public final class BulkFetchAction extends p4.i_2 implements x4.e_2 {

    public final MenuSection2 section;

    public final AuthConfig config;

    public final HtmlParser repository;

    public BulkFetchAction(HtmlParser companion, MenuSection2 menuSection2, AuthConfig authConfig, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.repository = companion;
        this.section = menuSection2;
        this.config = authConfig;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object m;
        String buildUrl;
        k4.s.Q(obj);
        try {
            String serviceUrl = HtmlParser.serviceUrl(this.repository, this.section);
            // A section with no service URL returns k4.y.b instead of a failure.
            if (serviceUrl == null) {
                return new kotlin.Result(k4.y.b);
            }
            HtmlParser companion = this.repository;
            AuthConfig authConfig = this.config;
            buildUrl = HtmlParser.buildUrl(companion, authConfig, serviceUrl, k4.z_2.b);
            if (buildUrl == null) {
                return new kotlin.Result(new kotlin.Result.Failure(new IllegalArgumentException("Invalid service URL")));
            }
            Timber.Forest.d("Bulk fetch starting for " + this.section);
            long currentTimeMillis = System.currentTimeMillis();
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.i(buildUrl);
            builder.e();
            okhttp3.Request build = builder.c();
            okhttp3.internal.connection.RealCall call = new okhttp3.internal.connection.RealCall(this.repository.client, build);
            okhttp3.Response execute = call.f();
            int code = execute.e;

            kotlin.Result failed = null;
            InputStream inputStream = null;
            try {
                if (!execute.f()) {
                    Timber.Forest.e("Bulk fetch failed for " + this.section + ": " + code);
                    failed = new kotlin.Result(new kotlin.Result.Failure(new IllegalStateException("Request failed: " + code)));
                } else {
                    okhttp3.ResponseBody body = execute.h;
                    if (body == null) {
                        failed = new kotlin.Result(new kotlin.Result.Failure(new IllegalStateException("Empty response")));
                    } else {
                        long contentLength = body.k();
                        // A declared length above 2147483648 bytes (2^31, 2 GiB) is refused before
                        // any streaming; a negative length passes this check.
                        if (contentLength > 2147483648L) {
                            failed = new kotlin.Result(new kotlin.Result.Failure(new IllegalStateException("Bulk response too large (" + contentLength + " bytes) for section=" + this.section)));
                        } else {
                            inputStream = body.s().F();
                        }
                    }
                }
            } catch (Throwable th) {
                k4.s.j(execute, th);
                throw th;
            }
            // Early failures close the response here because no stream has been opened yet.
            if (failed != null) {
                execute.close();
                return failed;
            }

            List list;
            // Closing goes reader, then stream, then response, and each level's catch handles a
            // failure before rethrowing outward.
            try {
                try {
                    String str = "bulk fetch section=" + this.section;
                    InputStream countingInput = new CountingInputStream(inputStream, this.repository, str);
                    Reader reader = new InputStreamReader(countingInput, g5.a_2.a);
                    try {
                        // Items are parsed straight from the stream, so the raw body is never
                        // buffered whole.
                        list = HtmlParser.parseItems(this.repository, new JsonReader(reader), this.section);
                        // The elapsed time starts before the request, so it covers both the
                        // network and the parsing.
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        Timber.Forest.d("Bulk fetch completed for " + this.section + ": " + list.size() + " items in " + currentTimeMillis2 + "ms");
                    } catch (Throwable th) {
                        k4.s.j(reader, th);
                        throw th;
                    }
                    reader.close();
                } catch (Throwable th) {
                    k4.s.j(inputStream, th);
                    throw th;
                }
                inputStream.close();
            } catch (Throwable th) {
                k4.s.j(execute, th);
                throw th;
            }
            execute.close();
            m = list;
        } catch (Exception e) {
            Timber.Forest.e(e, "Failed to fetch all section items: section=" + this.section);
            m = new kotlin.Result.Failure(e);
        }
        return new kotlin.Result(m);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new BulkFetchAction(this.repository, this.section, this.config, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((BulkFetchAction) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(j4.r.a);
    }
}
