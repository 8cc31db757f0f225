/*
 * Renders one row of a lazy indexed list of season options. It takes the row's entry by index,
 * marks it selected when the index equals selectedIndex, and gives it its FocusRequester plus
 * three key actions. The actions are remembered in the composer's slots and rebuilt only when a
 * value they capture changes. Remembered slots are matched by position, so the three remember
 * steps must keep their order. rows and focusRequesters must each hold more than index entries.
 */
package app.ui2;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.focus.FocusRequester;

import app.ui.FocusNextOrLaunch;
import app.ui.FocusPreviousAction;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import java.util.List;

public final class IndexedItemContent implements Function4 {
   public final List<RowEntry> rows;
   public final int selectedIndex;
   public final List<FocusRequester> focusRequesters;
   public final Function1 onSelect;
   public final CoroutineScope coroutineScope;
   public final Function0 onComplete;
   public final List nextItems;

   public IndexedItemContent(List list, int i, List list2, Function1 function1, CoroutineScope coroutineScope, Function0 function0, List list3) {
      this.rows = list;
      this.selectedIndex = i;
      this.focusRequesters = list2;
      this.onSelect = function1;
      this.coroutineScope = coroutineScope;
      this.onComplete = function0;
      this.nextItems = list3;
   }

   @Override
   public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
      LazyItemScope item = (LazyItemScope)p0;
      int index = ((Number)p1).intValue();
      Composer composer = (Composer)p2;
      int dirty = ((Number)p3).intValue();
      // The 6 mask covers the item scope's change bits: when the caller left them unset, the
      // composer is asked and 4 (changed) or 2 (unchanged) is recorded.
      if ((dirty & 6) == 0) {
         if (composer.changed(item)) {
            dirty |= 4;
         } else {
            dirty |= 2;
         }
      }

      // The same is done for the index under the 48 mask: 32 means changed, 16 unchanged.
      if ((dirty & 48) == 0) {
         if (composer.changed(index)) {
            dirty |= 32;
         } else {
            dirty |= 16;
         }
      }

      // The body runs unless the bits under mask 147 equal 146, meaning both parameters are known
      // unchanged; shouldExecute can still force it to run.
      if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2039820996, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
         }

         // An index past the end of rows throws IndexOutOfBoundsException, and the same holds for
         // focusRequesters below.
         RowEntry entry = (RowEntry)this.rows.get(index);
         composer.startReplaceGroup(1829746761);
         String label = entry.displayLabel;
         boolean selected;
         if (index == this.selectedIndex) {
            selected = true;
         } else {
            selected = false;
         }

         List<FocusRequester> requesters = this.focusRequesters;
         FocusRequester requester = requesters.get(index);
         Function1 selectHandler = this.onSelect;
         boolean invalid = composer.changed(selectHandler);
         // The xor turns the index bits into a test: unchanged (16) gives 32, so no recheck is
         // made; uncertain (64) gives 112, so the composer is asked again. Known changed (32) is
         // caught by the second test.
         int indexBits = dirty & 112 ^ 48;
         boolean indexChanged;
         if (indexBits > 32 && composer.changed(index) || (dirty & 48) == 32) {
            indexChanged = true;
         } else {
            indexChanged = false;
         }

         invalid |= indexChanged;
         CoroutineScope scope = this.coroutineScope;
         invalid |= composer.changedInstance(scope);
         Function0 completeHandler = this.onComplete;
         invalid |= composer.changed(completeHandler);
         // The first slot holds the select or launch action. It is rebuilt when the select
         // handler, index, scope or completion handler changes, so it does not keep an outdated
         // handler.
         Object focusAction = composer.rememberedValue();
         if (invalid || focusAction == Composer.Companion.getEmpty()) {
            focusAction = new FocusNextOrLaunch(selectHandler, index, scope, completeHandler);
            composer.updateRememberedValue(focusAction);
         }

         Function0 selectAction = (Function0)focusAction;
         if (indexBits > 32 && composer.changed(index) || (dirty & 48) == 32) {
            indexChanged = true;
         } else {
            indexChanged = false;
         }

         indexChanged |= composer.changedInstance(requesters);
         Object previousValue = composer.rememberedValue();
         if (indexChanged || previousValue == Composer.Companion.getEmpty()) {
            // The second slot holds the move-to-previous action for this index. It is rebuilt when
            // the index or the requester list changes.
            previousValue = new FocusPreviousAction(index, 1, requesters);
            composer.updateRememberedValue(previousValue);
         }

         Function0 previousAction = (Function0)previousValue;
         boolean nextInvalid;
         if (indexBits > 32 && composer.changed(index) || (dirty & 48) == 32) {
            nextInvalid = true;
         } else {
            nextInvalid = false;
         }

         List items = this.nextItems;
         nextInvalid = composer.changedInstance(items) | nextInvalid | composer.changedInstance(requesters);
         Object nextValue = composer.rememberedValue();
         if (nextInvalid || nextValue == Composer.Companion.getEmpty()) {
            // The third slot holds the move-to-next action. It is rebuilt when nextItems, the
            // index or the requester list changes.
            nextValue = new FocusNextItem(items, index, requesters);
            composer.updateRememberedValue(nextValue);
         }

         // Passing 0 gives no change bits, so SeasonOptionItem checks each argument itself.
         SeriesSeasonsScreenKt.SeasonOptionItem(label, selected, requester, selectAction, previousAction, (Function0)nextValue, composer, 0);
         composer.endReplaceGroup();
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         // Nothing relevant changed, so the row's previously emitted UI is kept.
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
