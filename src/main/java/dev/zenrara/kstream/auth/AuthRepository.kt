package dev.zenrara.kstream.auth

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val Context.authDataStore by preferencesDataStore(name = "auth")

/** The saved sign-in, kept in its own preferences store. */
class AuthRepository(context: Context) {
    private val store = context.applicationContext.authDataStore

    fun getAuthConfig(): Flow<AuthConfig?> = store.data.map { prefs ->
        val baseUrl = prefs[BASE_URL] ?: return@map null
        AuthConfig(prefs[LIST_NAME].orEmpty(), baseUrl, prefs[USERNAME].orEmpty(), prefs[PASSWORD].orEmpty())
    }

    suspend fun save(config: AuthConfig) {
        store.edit {
            it[LIST_NAME] = config.listName
            it[BASE_URL] = config.baseUrl
            it[USERNAME] = config.username
            it[PASSWORD] = config.password
        }
    }

    suspend fun clear() {
        store.edit { it.clear() }
    }

    private companion object {
        val LIST_NAME = stringPreferencesKey("list_name")
        val BASE_URL = stringPreferencesKey("base_url")
        val USERNAME = stringPreferencesKey("username")
        val PASSWORD = stringPreferencesKey("password")
    }
}
