/*
 * Fetches one series' info from the service and turns it into episode data through
 * AuthApi.parseEpisodes. The id held in $seasonId is sent as the series_id parameter of the
 * get_series_info action, while $auth, $seasonNumber and $episodeNumber go only to the parser. A
 * blocking GET runs through the shared httpClient. A null URL, a non-2xx code or a missing body
 * returns a Failure at once, and exceptions raised during the request or parse are logged and
 * returned as Failure. Otherwise the parser's result is boxed and returned.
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

public final class EpisodesRequest extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AuthApi this$0;
   public final AuthConfig $server;
   public final String $seasonId;
   public final String $auth;
   public final int $seasonNumber;
   public final int $episodeNumber;

   public EpisodesRequest(AuthApi parser, AuthConfig server, String seasonId, String auth, int seasonNumber, int episodeNumber, Continuation completion) {
      super(2, completion);
      this.this$0 = parser;
      this.$server = server;
      this.$seasonId = seasonId;
      this.$auth = auth;
      this.$seasonNumber = seasonNumber;
      this.$episodeNumber = episodeNumber;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      AuthConfig server = this.$server;
      String seasonId = this.$seasonId;
      String auth = this.$auth;
      int seasonNumber = this.$seasonNumber;
      return new EpisodesRequest(this.this$0, server, seasonId, auth, seasonNumber, this.$episodeNumber, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((EpisodesRequest) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         AuthApi parser = this.this$0;
         // This sits inside the outer try but outside the inner one, so a failed resume value
         // skips logging and reaches the rethrow below.
         kotlin.ResultKt.throwOnFailure(result);
         Object value = null;
         try {
            Map params = Collections.singletonMap("series_id", this.$seasonId);
            String url = AuthApi.buildUrl(parser, this.$server, "get_series_info", params);
            if (url == null) {
               return Results.box(new Failure(new IllegalArgumentException("Invalid service URL")));
            }
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url(url);
            builder.get();
            okhttp3.Request request = builder.build();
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
                     // The character stream is closed once parsing finishes, or closed with the
                     // parse error attached if parsing throws.
                     Reader reader = body.charStream();
                     try {
                        value = AuthApi.parseEpisodes(parser, new JsonReader(reader), this.$seasonId, this.$auth, this.$seasonNumber, this.$episodeNumber);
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
            // The response is already closed by the time an early Failure is returned.
            if (earlyResult != null) {
               return earlyResult;
            }
         } catch (Exception e) {
            // Only Exceptions land here, while Errors and other Throwables go to the outer catch.
            Timber.Forest.e(e, "API request failed");
            value = new Failure(e);
         }
         return Results.box(value);
      } catch (Throwable thrown) {
         // sneakyThrow always throws, so this throw never runs and the caller receives the
         // original throwable unchanged.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so checked exceptions leave without a throws clause
      // naming them.
      throw (T) thrown;
   }
}
