/*
 * Loads the details of one series by sending the $series id as series_id on a get_series_info GET
 * and streaming the JSON body into AuthApi.parseSeriesDetails. The request runs blocking through
 * the shared httpClient, and the response and its reader are closed on every path. A null URL, a
 * non-2xx status or a missing body each return a Failure without throwing. Exceptions raised
 * during the call or parse are logged and also returned as Failure, and anything else thrown
 * leaves through sneakyThrow unchanged.
 */
package app.api;

import android.util.JsonReader;

import dev.zenrara.kstream.auth.AuthConfig;

import java.io.Reader;
import java.util.Collections;
import java.util.Map;

import timber.log.Timber;

import kotlin.Result.Failure;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SeriesDetailsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AuthApi this$0;
   public final AuthConfig $server;
   public final String $series;

   public SeriesDetailsContinuation(AuthApi parser, AuthConfig server, String series, Continuation completion) {
      super(2, completion);
      this.this$0 = parser;
      this.$server = server;
      this.$series = series;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Each start gets a fresh instance carrying the same parser, server and series id.
      return new SeriesDetailsContinuation(this.this$0, this.$server, this.$series, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SeriesDetailsContinuation) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         AuthApi parser = this.this$0;
         // A failed resume value is rethrown before the inner try, so it is neither logged nor
         // wrapped.
         kotlin.ResultKt.throwOnFailure(result);
         Object value = null;
         try {
            Map params = Collections.singletonMap("series_id", this.$series);
            String url = AuthApi.buildUrl(parser, this.$server, "get_series_info", params);
            if (url == null) {
               return Results.box(new Failure(new IllegalArgumentException("Invalid service URL")));
            }
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url(url);
            builder.get();
            okhttp3.Request request = builder.build();
            // execute() blocks the current thread until the response arrives.
            okhttp3.Response response = new okhttp3.internal.connection.RealCall(parser.httpClient, request, false).execute();
            Result earlyResult = null;
            // The response is closed on every path; a failure while reading closes it with the cause attached
            try {
               if (!response.isSuccessful()) {
                  earlyResult = Results.box(new Failure(new IllegalStateException("Request failed: " + response.code())));
               } else {
                  okhttp3.ResponseBody body = response.body();
                  if (body == null) {
                     earlyResult = Results.box(new Failure(new IllegalStateException("Empty response")));
                  } else {
                     // The reader is closed right after parsing, and if the parse throws it is
                     // closed with that error attached.
                     Reader reader = body.charStream();
                     try {
                        value = AuthApi.parseSeriesDetails(parser, new JsonReader(reader));
                     } catch (Throwable error) {
                        kotlin.io.CloseableKt.closeFinally(reader, error);
                        throw error;
                     }
                     ((okhttp3.ResponseBody.BomAwareReader) reader).close();
                  }
               }
            } catch (Throwable error) {
               kotlin.io.CloseableKt.closeFinally(response, error);
               throw error;
            }
            response.close();
            if (earlyResult != null) {
               // By this point the response is closed, so an early Failure leaves no open response
               // behind.
               return earlyResult;
            }
         } catch (Exception e) {
            // The full exception goes to the log with a fixed message, and the same exception
            // becomes the Failure.
            Timber.Forest.e(e, "API request failed");
            value = new Failure(e);
         }
         return Results.box(value);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is unchecked and erased, so the compiler does not require checked exceptions to
      // be declared.
      throw (T) thrown;
   }
}
