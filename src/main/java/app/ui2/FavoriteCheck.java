/*
 * Answers whether a content item or a category is a favorite, by asking the repository with the
 * active configuration and the favorites set held in Compose state. Both branches return false
 * when no configuration was given, without reading the state.
 */
package app.ui2;

import androidx.compose.runtime.State;

import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.content.CategoryItem;
import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.FavoritesRepository;

import kotlin.jvm.functions.Function1;

import java.util.Set;

public final class FavoriteCheck implements Function1 {
   // 0 checks content items, any other value checks categories
   public final int variant;
   public final AuthConfig config;
   public final FavoritesRepository repository;
   public final State favoritesState;

   public FavoriteCheck(AuthConfig config, FavoritesRepository repository, State state, int variant) {
      this.variant = variant;
      this.config = config;
      this.repository = repository;
      this.favoritesState = state;
   }

   @Override
   public final Object invoke(Object obj) {
      // A non-zero variant expects a CategoryItem; a null argument passes the cast but throws
      // NullPointerException at getClass.
      if (this.variant != 0) {
         CategoryItem item = (CategoryItem)obj;
         item.getClass();
         AuthConfig config = this.config;
         boolean favorite;
         if (config != null) {
            // The set is read on each call, so later changes to the state are seen by the next
            // check.
            Set favorites = (Set)this.favoritesState.getValue();
            if (this.repository.isCategoryFavorite(favorites, config, item)) {
               favorite = true;
            } else {
               favorite = false;
            }
         } else {
            favorite = false;
         }

         return favorite;
      } else {
         // Variant 0 runs the same steps for a ContentItem, using isContentFavorite.
         ContentItem item = (ContentItem)obj;
         item.getClass();
         AuthConfig config = this.config;
         boolean favorite;
         if (config != null) {
            Set favorites = (Set)this.favoritesState.getValue();
            if (this.repository.isContentFavorite(favorites, config, item)) {
               favorite = true;
            } else {
               favorite = false;
            }
         } else {
            favorite = false;
         }

         return favorite;
      }
   }
}
