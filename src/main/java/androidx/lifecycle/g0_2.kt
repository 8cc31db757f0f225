/*
 * Toggles a favourite through FavoritesRepository, then reports the new state in a short toast.
 * invoke chooses the call by kind: 18 treats target as a CategoryItem, any other kind as a
 * ContentItem. The boolean the repository returns selects the message.
 */
package androidx.lifecycle

import android.content.Context
import android.widget.Toast
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.FavoritesRepository
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The favourite toggle the favourites screens launch: kind 18 a category, 19 an item; a toast
 * tells whether it is now a favourite.
 */
@Suppress("ClassName", "UNUSED_PARAMETER")
class g0_2(
    private val repository: FavoritesRepository,
    private val config: AuthConfig,
    private val target: Any,
    private val context: Context,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A target whose type does not match the kind fails at the cast with ClassCastException,
        // before any repository call.
        val favorite = if (kind == 18) repository.toggleCategoryFavorite(config, target as CategoryItem)
        else repository.toggleContentFavorite(config, target as ContentItem)
        // The toast only follows a toggle that returned; an exception from the repository ends
        // invoke with no toast.
        Toast.makeText(context, if (favorite) "Added to favorites" else "Removed from favorites", Toast.LENGTH_SHORT).show()
    }
}
