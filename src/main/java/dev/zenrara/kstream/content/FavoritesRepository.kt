/*
 * Stores favourites in a preferences DataStore as one string set of keys under "keys", plus one
 * JSON string per key. Each key embeds the kind, the type, the id and the account (baseUrl,
 * username, listName), so all accounts share the set. Listing filters the set by kind prefix and
 * account suffix, then decodes each key's JSON. Toggling adds or removes the key and its JSON
 * together in one edit.
 */
package dev.zenrara.kstream.content

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dev.zenrara.kstream.auth.AuthConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.json.JSONObject

internal val Context.favoritesDataStore by preferencesDataStore(name = "favorites")

/**
 * Favourite categories and items per account: the set of favourite keys, and each key's entry
 * as JSON ([FavoriteCategoryEntry], [FavoriteContentEntry]).
 */
class FavoritesRepository(context: Context) {
    private val store = context.applicationContext.favoritesDataStore

    /** Every favourite key, of all accounts; screens pass it to the is*Favorite checks. */
    fun favoriteKeys(): Flow<Set<String>> = store.data.map { it[KEYS].orEmpty() }

    /** The account's favourite items. */
    fun favoriteItems(config: AuthConfig): Flow<List<FavoriteContentEntry>> = entries(config, "content|") { key, json ->
        FavoriteContentEntry(key, contentItemFromJson(json))
    }

    /** The account's favourite categories. */
    fun favoriteCategories(config: AuthConfig): Flow<List<FavoriteCategoryEntry>> = entries(config, "category|") { key, json ->
        FavoriteCategoryEntry(key, CategoryItem(json.getString("id"), json.getString("name"), ContentType.valueOf(json.getString("type"))))
    }

    // Example key: "content|<type name>|42|<baseUrl>|<username>|<listName>". A key in the set with
    // no stored JSON is skipped by mapNotNull.
    private fun <T> entries(config: AuthConfig, prefix: String, decode: (String, JSONObject) -> T): Flow<List<T>> =
        store.data.map { prefs ->
            prefs[KEYS].orEmpty().filter { it.startsWith(prefix) && it.endsWith("|${account(config)}") }
                .mapNotNull { key -> prefs[stringPreferencesKey(key)]?.let { decode(key, JSONObject(it)) } }
        }

    // Pure lookups against a key-set snapshot from favoriteKeys. They do not read the store.
    fun isCategoryFavorite(favorites: Set<String>, config: AuthConfig, item: CategoryItem): Boolean =
        categoryKey(config, item) in favorites

    fun isContentFavorite(favorites: Set<String>, config: AuthConfig, item: ContentItem): Boolean =
        contentKey(config, item) in favorites

    /** Adds or removes the category; true when it is now a favourite. */
    suspend fun toggleCategoryFavorite(config: AuthConfig, item: CategoryItem): Boolean =
        toggle(categoryKey(config, item)) {
            JSONObject().put("id", item.id).put("name", item.name).put("type", item.type.name).toString()
        }

    suspend fun toggleContentFavorite(config: AuthConfig, item: ContentItem): Boolean =
        toggle(contentKey(config, item)) { item.toJson().toString() }

    // The set and the per-key JSON change in the same edit, so they stay in step. added is
    // captured inside the edit and returned after it completes.
    private suspend fun toggle(key: String, entry: () -> String): Boolean {
        var added = false
        store.edit { prefs ->
            val keys = prefs[KEYS].orEmpty()
            added = key !in keys
            prefs[KEYS] = if (added) keys + key else keys - key
            if (added) prefs[stringPreferencesKey(key)] = entry() else prefs.remove(stringPreferencesKey(key))
        }
        return added
    }

    private fun account(config: AuthConfig) = "${config.baseUrl}|${config.username}|${config.listName}"

    private fun categoryKey(config: AuthConfig, item: CategoryItem) = "category|${item.type.name}|${item.id}|${account(config)}"

    // Uses the item's id, not its streamId, unlike the continue-watching key.
    private fun contentKey(config: AuthConfig, item: ContentItem) = "content|${item.contentType.name}|${item.id}|${account(config)}"

    private companion object {
        val KEYS = stringSetPreferencesKey("keys")
    }
}
