package work.constraints;

import channels.FontListContentLambda;

/**
 * Pairs a controller with its state flow. Both fields are fixed at construction.
 */
public final class ConstraintsAndFlow {
   public final BaseConstraintController controller;
   public final FontListContentLambda stateFlow;

   public ConstraintsAndFlow(BaseConstraintController controller, FontListContentLambda stateFlow) {
      this.controller = controller;
      this.stateFlow = stateFlow;
   }
}
