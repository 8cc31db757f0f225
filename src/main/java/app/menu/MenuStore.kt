/*
 * Stores the side menu's section order in a Preferences DataStore as comma-joined names, alongside
 * a revision counter. menuSnapshot mirrors the stored data as a StateFlow. save checks a caller's
 * revision and writes the new order inside one edit. moveCategory repeats read, swap and save
 * until a save lands or the move would leave the list. The companion's get hands out one shared
 * instance.
 */
package app.menu

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.ui2.MenuSection2
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The delegate holds the DataStore for the file "menu"; get() reaches it through the application
 * context.
 */
private val Context.menuDataStore by preferencesDataStore(name = "menu")

/** The side menu's order with a revision; every saved change bumps the revision. */
class MenuStore(private val store: DataStore<Preferences>) {
    val orderKey = stringPreferencesKey("order")
    val counterKey = longPreferencesKey("revision")

    // Sharing starts eagerly on its own IO scope. Until the first read arrives, the flow holds all
    // items at revision 0.
    val menuSnapshot: StateFlow<MenuSnapshot> = store.data.map(::toSnapshot)
        .stateIn(CoroutineScope(SupervisorJob() + Dispatchers.IO), SharingStarted.Eagerly, MenuSnapshot(MenuOrders.allItems, 0L))
    val state: StateFlow<MenuSnapshot> get() = menuSnapshot

    // A missing order key becomes an empty name list for resolveOrder, and a missing revision
    // reads as 0.
    private fun toSnapshot(prefs: Preferences) =
        MenuSnapshot(MenuOrders.resolveOrder(prefs[orderKey]?.split(",").orEmpty()), prefs[counterKey] ?: 0L)

    suspend fun snapshot(): MenuSnapshot = toSnapshot(store.data.first())

    /** Writes the order if [revision] is null or still current; false when the menu changed meanwhile. */
    suspend fun save(names: List<*>, revision: Long?): Boolean {
        var changed = false
        // The check and the write share one edit, so two saves carrying the same revision cannot
        // both pass. The first bumps the counter, and the second then sees a mismatch.
        store.edit { prefs ->
            val current = prefs[counterKey] ?: 0L
            if (revision == null || revision == current) {
                prefs[orderKey] = MenuOrders.resolveOrder(names.map { it.toString() }).joinToString(",") { it.name }
                prefs[counterKey] = current + 1L
                changed = true
            }
        }
        return changed
    }

    suspend fun resetOrder() {
        // A null revision skips the check, so the reset is written whatever changed before it.
        save(MenuOrders.allItems.map { it.name }, null)
    }

    /** Moves [category] by [delta] places; a move past either end does nothing. */
    suspend fun moveCategory(category: MenuSection2, delta: Int) {
        while (true) {
            val current = snapshot()
            val order = current.order.toMutableList()
            val from = order.indexOf(category)
            // Example: with three items, moving index 0 by -1 gives -1, which is outside 0..2, so
            // the call returns and nothing is saved.
            if (from + delta !in order.indices) return
            Collections.swap(order, from, from + delta)
            // A false save means another write moved the revision. The loop rereads and applies
            // the swap to the newer order.
            if (save(order.map { it.name }, current.revision)) return
        }
    }

    companion object {
        @JvmField @Volatile var instance: MenuStore? = null

        /**
         * Double-checked locking on the volatile field makes concurrent first calls build a single
         * store.
         */
        fun get(context: Context): MenuStore = instance ?: synchronized(this) {
            instance ?: MenuStore(context.applicationContext.menuDataStore).also { instance = it }
        }

        fun create(context: Context): MenuStore = get(context)
    }
}
