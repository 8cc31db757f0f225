/*
 * Pairs a constraint controller with a StateFlow so both travel as one value.
 */
package work.constraints;

import kotlinx.coroutines.flow.StateFlow;

public final class ConstraintsAndFlow {
   public final BaseConstraintController controller;
   public final StateFlow stateFlow;

   public ConstraintsAndFlow(BaseConstraintController controller, StateFlow stateFlow) {
      this.controller = controller;
      this.stateFlow = stateFlow;
   }
}
