/*
 * Checks an account against a server by building the service URL with no action and no parameters,
 * then sending a blocking GET through the shared httpClient. The login is accepted only when the
 * JSON body's user_info.status reads "active", in any letter case. Each rejection comes back as a
 * Failure value rather than a throw: a null URL, a non-2xx code, a missing body, or any other
 * status. Exceptions raised during the request or parse are logged and also returned as Failure,
 * and on success the boxed value is Unit.
 */
package app.api;

import dev.zenrara.kstream.auth.AuthConfig;

import java.util.Locale;

import org.json.JSONObject;

import timber.log.Timber;

import kotlin.Result.Failure;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class AuthenticationCheck extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AuthApi this$0;
   public final AuthConfig $server;

   public AuthenticationCheck(AuthApi parser, AuthConfig server, Continuation completion) {
      super(2, completion);
      this.this$0 = parser;
      this.$server = server;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Each start gets a fresh instance carrying the same parser and server.
      return new AuthenticationCheck(this.this$0, this.$server, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((AuthenticationCheck) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      AuthConfig server = this.$server;
      AuthApi parser = this.this$0;
      // A failed resume value is rethrown here, outside the try below, so it is neither logged nor
      // turned into a Failure.
      kotlin.ResultKt.throwOnFailure(result);
      Object value;
      try {
         String url = AuthApi.buildUrl(parser, server, null, kotlin.collections.MapsKt.emptyMap());
         if (url == null) {
            return Results.box(new Failure(new IllegalArgumentException("Invalid service URL")));
         }
         okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
         builder.url(url);
         builder.get();
         okhttp3.Request request = builder.build();
         // execute() runs the call on the current thread and waits for the response.
         okhttp3.Response response = new okhttp3.internal.connection.RealCall(parser.httpClient, request, false).execute();
         Result earlyResult = null;
         // The response is closed on every path; a failure while reading closes it with the cause attached
         try {
            if (!response.isSuccessful()) {
               earlyResult = Results.box(new Failure(new IllegalStateException("Login failed: " + response.code())));
            } else {
               okhttp3.ResponseBody body = response.body();
               if (body != null) {
                  String json = AuthApi.readBody(parser, body, "authenticate");
                  JSONObject userInfo = new JSONObject(json).optJSONObject("user_info");
                  String rawStatus;
                  String status;
                  // optString returns an empty string, not null, for a missing key, so a user_info
                  // with no status also ends in the blank case.
                  if (userInfo != null && (rawStatus = userInfo.optString("status")) != null) {
                     status = rawStatus.toLowerCase(Locale.ROOT);
                  } else {
                     status = "";
                  }
                  // Lowercasing with Locale.ROOT lets "ACTIVE" pass, while "Expired" becomes
                  // "Account status: expired".
                  if (!status.equals("active")) {
                     // A blank status (no user_info, or none given) shows as "unknown".
                     String message = "Account status: " + (kotlin.text.StringsKt.isBlank(status) ? "unknown" : status);
                     earlyResult = Results.box(new Failure(new IllegalStateException(message)));
                  }
               } else {
                  earlyResult = Results.box(new Failure(new IllegalStateException("Empty response")));
               }
            }
         } catch (Throwable error) {
            kotlin.io.CloseableKt.closeFinally(response, error);
            throw error;
         }
         // The response is closed on the normal path too, before any early Failure is returned.
         response.close();
         if (earlyResult != null) {
            return earlyResult;
         }
         value = Unit.INSTANCE;
      } catch (Exception e) {
         // Only the exception's class name is logged, next to the server base URL, and its message
         // is left out.
         Timber.Forest.e("Authentication failed for " + server.getBaseUrl() + ": " + e.getClass().getSimpleName());
         value = new Failure(e);
      }
      return Results.box(value);
   }
}
