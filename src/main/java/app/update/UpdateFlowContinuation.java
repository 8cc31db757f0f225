/*
 * Holds the locals of AppUpdateUtils.resolveUri across a suspension: the Mutex, OkHttpClient,
 * Context, a Function1, the UpdateRelease, a state index and the last result. When resumed, it
 * stores the result, sets the sign bit of resultFlags and calls resolveUri again with null
 * arguments and itself.
 */
package app.update;

import android.content.Context;


import okhttp3.OkHttpClient;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.sync.Mutex;

public final class UpdateFlowContinuation extends ContinuationImpl {
   public int resultFlags;

   public Object result;

   public Mutex continuation;

   public int state2;

   public OkHttpClient scope;

   public Context context;

   public Function1 state;

   public UpdateRelease release;

   public UpdateFlowContinuation(Continuation completion) {
      super(completion);
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resultFlags |= Integer.MIN_VALUE;
      return AppUpdateUtils.resolveUri((OkHttpClient)null, (Context)null, (UpdateRelease)null, (Function1)null, (UpdateFlowContinuation)this);
   }
}
