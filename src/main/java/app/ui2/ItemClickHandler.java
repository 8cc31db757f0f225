/*
 * Handles a click on a content item or a category by launching a g0_2 coroutine on the given
 * scope. The coroutine is built from the favorites repository, the active configuration, the item
 * and the context. The click is ignored when the auth state has no active configuration. The
 * handler returns at once, without waiting for the launched work.
 */
package app.ui2;

import android.content.Context;

import androidx.compose.runtime.State;
import androidx.lifecycle.g0_2;

import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.auth.AuthUiState;
import dev.zenrara.kstream.content.CategoryItem;
import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.FavoritesRepository;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ItemClickHandler implements Function1 {
   // 0 handles content items, any other value handles categories
   public final int variant;
   public final CoroutineScope coroutineScope;
   public final State authState;
   public final FavoritesRepository favoritesRepository;
   public final Context context;

   public ItemClickHandler(CoroutineScope coroutineScope, State state, FavoritesRepository favoritesRepository, Context context, int i) {
      this.variant = i;
      this.coroutineScope = coroutineScope;
      this.authState = state;
      this.favoritesRepository = favoritesRepository;
      this.context = context;
   }

   @Override
   public final Object invoke(Object obj) {
      switch (this.variant) {
         case 0: {
            ContentItem item = (ContentItem)obj;
            item.getClass();
            // The active configuration is read at click time, so once it becomes null, later
            // clicks do nothing.
            AuthConfig config = ((AuthUiState)this.authState.getValue()).getActiveConfig();
            if (config != null) {
               g0_2 update = new g0_2(this.favoritesRepository, config, item, this.context, null, 19);
               // Launching with an empty context and default start schedules the coroutine at once
               // on the scope's own dispatcher. If the scope is already cancelled, the block does
               // not run.
               BuildersKt.launch(this.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, update);
            }

            return Unit.INSTANCE;
         }
         default: {
            // Any non-zero variant takes this branch for a CategoryItem; a null item fails at
            // getClass with NullPointerException.
            CategoryItem item = (CategoryItem)obj;
            item.getClass();
            AuthConfig config = ((AuthUiState)this.authState.getValue()).getActiveConfig();
            if (config != null) {
               g0_2 update = new g0_2(this.favoritesRepository, config, item, this.context, null, 18);
               BuildersKt.launch(this.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, update);
            }

            return Unit.INSTANCE;
         }
      }
   }
}
