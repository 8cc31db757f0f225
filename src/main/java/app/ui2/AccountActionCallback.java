/*
 * When invoked, launches a RepositoryTask on the held scope and then calls one AuthViewModel
 * action, and the int fixed at construction chooses both. BuildersKt.launch only schedules the
 * task and returns, so the view-model call runs right away and can finish before the repository
 * work does.
 */
package app.ui2;

import dev.zenrara.kstream.auth.AuthViewModel;
import dev.zenrara.kstream.content.ContentRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class AccountActionCallback
    implements Function0 {
  public AccountActionCallback(CoroutineScope scope, AuthViewModel authViewModel, ContentRepository contentRepository, int i) {
    this.actionKind = i;
    this.scope = scope;
    this.authViewModel = authViewModel;
    this.contentRepository = contentRepository;
  }

  @Override
  public final Object invoke() {
    // Kind 0 enters edit mode, 1 signs out with true, any other value signs out with false. Each
    // first hands a task with code 5, 6 or 7 to kotlinx.coroutines.BuildersKt.launch.
    switch (this.actionKind) {
      // Listed first, but reached only when actionKind is neither 0 nor 1; the order of cases in a
      // switch does not change which one matches.
      default:
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RepositoryTask(contentRepository, null, 7));
        authViewModel.signOut(false);
        break;
      case 1:
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RepositoryTask(contentRepository, null, 6));
        authViewModel.signOut(true);
        break;
      case 0:
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RepositoryTask(contentRepository, null, 5));
        authViewModel.enterEditMode();
        break;
    }
    // Unit.INSTANCE fills Function0's Object result.
    return Unit.INSTANCE;
  }

  /**
   * Set once and never range-checked; negative or large values go to the default branch.
   */
  public final int actionKind;

  public final AuthViewModel authViewModel;

  public final ContentRepository contentRepository;

  public final CoroutineScope scope;
}
