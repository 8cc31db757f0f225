/*
 * Declares the checks for one work constraint: whether a WorkSpec is blocked now, whether it uses
 * the constraint, and a flow of changes.
 */
package work.constraints;

import androidx.work.Constraints;

import androidx.work.impl.model.WorkSpec;

import kotlinx.coroutines.flow.CallbackFlowBuilder;

public interface ConstraintController {
   boolean isConstrained(WorkSpec workSpec);

   boolean matchesConstraint(WorkSpec workSpec);

   CallbackFlowBuilder track(Constraints constraints);
}
