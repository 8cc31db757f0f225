/*
 * Turns a paging Flow into a remembered LazyPagingItems and starts the two effects that keep it
 * filled. Each remember step runs in its own replaceable group with a fixed key: it checks whether
 * its inputs changed and otherwise reuses the stored value. Both LaunchedEffects are keyed on the
 * items object, so they restart only when a new flow instance arrives. The groups must open and
 * close in the same order on every composition so the slot table lines up.
 */
package paging.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

import androidx.paging.LoadState;
import androidx.paging.LoadStates;
import androidx.paging.compose.LazyPagingItems;
import androidx.paging.compose.LazyPagingItemsKt$collectAsLazyPagingItems$1$1;
import androidx.paging.compose.LazyPagingItemsKt$collectAsLazyPagingItems$2$1;

/**
 * Collects a paging flow into a LazyPagingItems that survives recomposition.
 */
public abstract class PagingCompose {
   public static final LoadStates fallbackState;

   static {
      // endOfPaginationReached is false, so prepend and append read as idle but not finished,
      // while refresh reads as Loading.
      LoadState.NotLoading notLoading = new LoadState.NotLoading(false);
      LoadState.Loading loading = LoadState.Loading.INSTANCE;
      fallbackState = new LoadStates(loading, notLoading, notLoading);
   }

   public static final LazyPagingItems collectAsLazyPagingItems(Flow flow, Composer composer) {
      // The outer group spans the whole call and closes just before the return; each inner group
      // closes before the next one opens.
      composer.startReplaceableGroup(388053246);
      // Trace events are emitted only while a composition trace is active, and the matching end is
      // guarded by the same check.
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(388053246, 0, -1, "androidx.paging.compose.collectAsLazyPagingItems (LazyPagingItems.kt:203)");
      }

      composer.startReplaceableGroup(1046463091);
      boolean changed = composer.changed(flow);
      Object remembered = composer.rememberedValue();
      // A new LazyPagingItems is built on first composition or when a different flow instance
      // arrives. Otherwise the remembered one is reused.
      if (changed || remembered == Composer.Companion.getEmpty()) {
         remembered = new LazyPagingItems(flow);
         composer.updateRememberedValue(remembered);
      }

      LazyPagingItems items = (LazyPagingItems)remembered;
      composer.endReplaceableGroup();
      composer.startReplaceableGroup(1046463169);
      EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
      // Rebuilds the effect lambda when the context or the items instance changes; because
      // EmptyCoroutineContext never changes, only a new items object triggers a rebuild.
      changed = composer.changedInstance(context) | composer.changedInstance(items);
      remembered = composer.rememberedValue();
      if (changed || remembered == Composer.Companion.getEmpty()) {
         remembered = new LazyPagingItemsKt$collectAsLazyPagingItems$1$1(context, items, (Continuation)null);
         composer.updateRememberedValue(remembered);
      }

      Function2 effect = (Function2)remembered;
      composer.endReplaceableGroup();
      // Keyed on items, so both effects are cancelled and relaunched whenever a new LazyPagingItems
      // replaces the old one.
      EffectsKt.LaunchedEffect(items, effect, composer, 0);
      composer.startReplaceableGroup(1046463438);
      changed = composer.changedInstance(context) | composer.changedInstance(items);
      remembered = composer.rememberedValue();
      if (changed || remembered == Composer.Companion.getEmpty()) {
         // The second effect is built and remembered like the first, under its own group key.
         remembered = new LazyPagingItemsKt$collectAsLazyPagingItems$2$1(context, items, (Continuation)null);
         composer.updateRememberedValue(remembered);
      }

      effect = (Function2)remembered;
      composer.endReplaceableGroup();
      EffectsKt.LaunchedEffect(items, effect, composer, 0);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      composer.endReplaceableGroup();
      return items;
   }
}
