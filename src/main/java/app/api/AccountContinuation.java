/*
 * Holds the resume value and label for AuthApi.fetchAccount and, when resumed, calls that method
 * again with itself as the continuation.
 */
package app.api;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AccountContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final AuthApi this$0;

   public AccountContinuation(AuthApi parser, ContinuationImpl completion) {
      super(completion);
      this.this$0 = parser;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit of label is set on each resume before the call, and null is passed in place
      // of the real argument.
      this.label |= Integer.MIN_VALUE;
      Object outcome = this.this$0.fetchAccount(null, this);
      // A suspended marker is passed up unchanged, and any other reply goes through Results.box.
      if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return outcome;
      }
      return Results.box(outcome);
   }
}
