/*
 * Turns a one-argument callback on a content item into a launched coroutine. invoke casts its
 * argument to ContentItem and builds a RemoveEntryCoroutine from the repository, auth config, item
 * and a mode number. It then launches that coroutine in the shared scope and returns at once. The
 * action field, fixed at construction, picks the mode, so one class serves three callers.
 */
package app.ui2;

import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContinueWatchingRepository;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ContinueWatchingItemHandler implements Function1 {
    /**
     * Selects the mode passed to RemoveEntryCoroutine: 0 and 1 pass through, and any other value,
     * such as 5, falls to the default branch and passes 2.
     */
    public final int action;

    public final CoroutineScope scope;

    public final ContinueWatchingRepository continueWatchingRepository;

    public final AuthConfig authConfig;

    public ContinueWatchingItemHandler(CoroutineScope scope, ContinueWatchingRepository continueWatchingRepository, AuthConfig authConfig, int action) {
        this.action = action;
        this.scope = scope;
        this.continueWatchingRepository = continueWatchingRepository;
        this.authConfig = authConfig;
    }

    @Override // Function1
    public final Object invoke(Object itemObject) {
        switch (action) {
            case 0: {
                ContentItem item = (ContentItem) itemObject;
                // Dereferences the item before launching, so a null argument fails here with
                // NullPointerException in the caller instead of inside the coroutine.
                item.getClass();
                RemoveEntryCoroutine coroutine = new RemoveEntryCoroutine(continueWatchingRepository, authConfig, item, null, 0);
                // Default start with no extra context elements schedules the work and returns, so
                // invoke never waits for the repository work to finish.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
                break;
            }
            case 1: {
                ContentItem item = (ContentItem) itemObject;
                item.getClass();
                RemoveEntryCoroutine coroutine = new RemoveEntryCoroutine(continueWatchingRepository, authConfig, item, null, 1);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
                break;
            }
            default: {
                ContentItem item = (ContentItem) itemObject;
                item.getClass();
                RemoveEntryCoroutine coroutine = new RemoveEntryCoroutine(continueWatchingRepository, authConfig, item, null, 2);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
                break;
            }
        }
        // Unit is the Function1 result for a callback that yields no value.
        return Unit.INSTANCE;
    }
}
