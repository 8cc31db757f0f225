/*
 * The int fixed at construction only picks the RepositoryTask code: 0 gives 0, 1 gives 1, and any
 * other value gives 3. Every branch writes false to visibilityState first, so code in
 * followUpAction already sees the dialog hidden.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;

import dev.zenrara.kstream.content.ContentRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Hides the dialog, hands a RepositoryTask to BuildersKt.launch, then runs the follow-up action.
 */
public final class DismissAndRunAction
  implements Function0 {
    public DismissAndRunAction(CoroutineScope scope, Function0 followUpAction, MutableState visibilityState, ContentRepository contentRepository, int i) {
      this.actionKind = i;
      this.scope = scope;
      this.followUpAction = followUpAction;
      this.visibilityState = visibilityState;
      this.contentRepository = contentRepository;
    }

   @Override
   public final Object invoke() {
      // launch returns without waiting, so followUpAction can run before the repository task has
      // finished.
      switch (this.actionKind) {
          default:
              visibilityState.setValue(false);
              BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RepositoryTask(contentRepository, null, 3));
              followUpAction.invoke();
              break;
          case 1:
              visibilityState.setValue(false);
              BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RepositoryTask(contentRepository, null, 1));
              followUpAction.invoke();
              break;
          case 0:
              visibilityState.setValue(false);
              BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RepositoryTask(contentRepository, null, 0));
              followUpAction.invoke();
              break;
      }
      return Unit.INSTANCE;
   }

   /**
    * Never range-checked; values other than 0 and 1 share the default branch.
    */
   public final int actionKind;

   public final CoroutineScope scope;

   /**
    * Called on the caller's thread; if it throws, the dialog is already hidden and the task
    * already launched.
    */
   public final Function0 followUpAction;

   public final MutableState visibilityState;

   public final ContentRepository contentRepository;
}
