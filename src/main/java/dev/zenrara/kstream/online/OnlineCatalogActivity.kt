/*
 * Hosts the online catalogue screen. The view model is built lazily through ViewModelLazy, with
 * ActivityAccessor and OnlineCatalogFactory objects bound to this activity as its store, factory
 * and extras suppliers. onCreate wraps the screen in the app theme and font taken from the
 * settings boot cache.
 */
package dev.zenrara.kstream.online

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.actions.ActivityAccessor
import app.actions.OnlineCatalogFactory
import app.actions.OnlineCatalogScreen
import app.actions.OnlineCatalogViewModel
import dev.zenrara.kstream.settings.SettingsRepository
import dev.zenrara.kstream.ui.theme.ThemeLocals

/** The online catalogue: films and series of the site, their filters, search, details and episodes. */
class OnlineCatalogActivity : ComponentActivity() {
    /**
     * The casts only retype the supplier objects for the constructor; nothing is created until
     * viewModel.value is first read inside setContent.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val viewModel: Lazy<OnlineCatalogViewModel> = ViewModelLazy(
        OnlineCatalogViewModel::class,
        ActivityAccessor(this, 1) as () -> ViewModelStore,
        OnlineCatalogFactory(this, 0) as () -> ViewModelProvider.Factory,
        ActivityAccessor(this, 0) as () -> CreationExtras,
    )

    /** The store and the creation extras of the view model, as ActivityAccessor reads them. */
    fun c(): ViewModelStore = viewModelStore
    fun d(): CreationExtras = defaultViewModelCreationExtras

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A synchronous read, so the theme is known before the first frame; later settings changes
        // are not observed here.
        val settings = SettingsRepository(applicationContext).cachedSettings()
        setContent {
            ThemeLocals.KStreamTheme(settings.appTheme, settings.appFont.fontFamily) {
                // finish is handed to the screen as its way to close.
                OnlineCatalogScreen(viewModel.value, ::finish)
            }
        }
    }
}
