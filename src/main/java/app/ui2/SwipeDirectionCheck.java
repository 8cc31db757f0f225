/*
 * Tries a one-step move through onMove, +1 or -1 by variant, and returns whether it happened. The
 * move is tried only when not blocked and active, and when the panel is not open on the right
 * side. Otherwise it returns false without calling onMove.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SwipeDirectionCheck implements Function0 {
   // 0 moves forward by one step, any other value moves back by one
   public final int variant;
   public final boolean blocked;
   public final boolean active;
   public final Function1 onMove;
   public final MutableState<Boolean> panelOpen;
   public final MutableState<Side> panelSide;

   public SwipeDirectionCheck(boolean blocked, boolean active, Function1 onMove, MutableState panelOpen, MutableState panelSide, int variant) {
      this.variant = variant;
      this.blocked = blocked;
      this.active = active;
      this.onMove = onMove;
      this.panelOpen = panelOpen;
      this.panelSide = panelSide;
   }

   @Override
   public final Object invoke() {
      int variant = this.variant;
      boolean result;
      if (variant != 0) {
         if (this.blocked) {
            result = false;
         } else if (this.active && (!((Boolean)this.panelOpen.getValue()).booleanValue() || this.panelSide.getValue() != Side.RIGHT)) {
            // The result is whatever onMove reports, cast to Boolean, so onMove must return a
            // Boolean.
            result = ((Boolean)this.onMove.invoke(Integer.valueOf(-1))).booleanValue();
         } else {
            result = false;
         }

         return Boolean.valueOf(result);
      } else {
         if (this.blocked) {
            result = false;
         } else if (this.active && (!((Boolean)this.panelOpen.getValue()).booleanValue() || this.panelSide.getValue() != Side.RIGHT)) {
            // The same checks as the other branch, but moving forward with +1.
            result = ((Boolean)this.onMove.invoke(Integer.valueOf(1))).booleanValue();
         } else {
            result = false;
         }

         return Boolean.valueOf(result);
      }
   }
}
