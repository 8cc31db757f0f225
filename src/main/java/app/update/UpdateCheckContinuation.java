/*
 * Keeps the locals of AppUpdateUtils.runLocked (the Mutex, the Context and a state index) across a
 * suspension, and re-enters runLocked when resumed.
 */
package app.update;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.sync.Mutex;

public final class UpdateCheckContinuation extends ContinuationImpl {
   public int resultFlags;

   public Object result;

   public Mutex continuation;

   public int state;

   public Context context;

   public UpdateCheckContinuation(Continuation completion) {
      super(completion);
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of resultFlags, then re-enters runLocked with a null Context and this
      // object.
      this.resultFlags |= Integer.MIN_VALUE;
      return AppUpdateUtils.runLocked((Context)null, (UpdateCheckContinuation)this);
   }
}
