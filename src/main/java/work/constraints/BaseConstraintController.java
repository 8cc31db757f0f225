/*
 * Base class for WorkManager constraint controllers. Subclasses say whether a WorkSpec uses their
 * constraint and whether a tracker state blocks it, and isConstrained combines the two using the
 * tracker's current state. track wraps a callback-based flow builder around the controller.
 */
package work.constraints;

import androidx.work.Constraints;

import androidx.work.impl.constraints.controllers.BaseConstraintController$track$1;
import androidx.work.impl.model.WorkSpec;

import kotlinx.coroutines.flow.CallbackFlowBuilder;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

public abstract class BaseConstraintController implements ConstraintController {
   public final ConstraintTracker tracker;

   public BaseConstraintController(ConstraintTracker tracker) {
      this.tracker = tracker;
   }

   public abstract int getId();

   public final boolean isConstrained(WorkSpec workSpec) {
      boolean constrained;
      // Work that does not use this constraint is never reported as constrained, whatever the
      // tracker says.
      if (this.matchesConstraint(workSpec) && this.isSatisfiedBy(this.tracker.getState())) {
         constrained = true;
      } else {
         constrained = false;
      }

      return constrained;
   }

   // Returns true while the tracked state keeps matching work from running.
   public abstract boolean isSatisfiedBy(Object state);

   public final CallbackFlowBuilder track(Constraints constraints) {
      // Capacity -2 requests the channel's default buffer size, and SUSPEND makes the producer
      // wait when the buffer is full.
      return new CallbackFlowBuilder(new BaseConstraintController$track$1(this, (Continuation)null), EmptyCoroutineContext.INSTANCE, -2, BufferOverflow.SUSPEND);
   }
}
