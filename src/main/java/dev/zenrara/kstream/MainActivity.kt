package dev.zenrara.kstream

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import app.player.PlayerController
import app.ui2.MainActivityInjector
import app.ui2.MainScreen
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ContinueWatchingRepository
import dev.zenrara.kstream.content.FavoritesRepository
import dev.zenrara.kstream.content.HistoryRepository
import dev.zenrara.kstream.content.SubtitleRepository
import dev.zenrara.kstream.settings.PlaybackSettingsController
import okhttp3.OkHttpClient
import screensaver.Preferences

/**
 * The launcher activity. Hilt fills the fields through MainActivityInjector before onCreate; the
 * content is the main screen.
 */
class MainActivity : ComponentActivity(), GeneratedComponentManagerHolder {
    @JvmField var injected = false

    @Volatile private var componentManager: ActivityComponentManager? = null
    private val componentManagerLock = Any()

    lateinit var playbackSettingsController: PlaybackSettingsController
    lateinit var playbackEngine: PlayerController
    lateinit var contentRepository: ContentRepository
    lateinit var favoritesRepository: FavoritesRepository
    lateinit var historyRepository: HistoryRepository
    lateinit var continueWatchingRepository: ContinueWatchingRepository
    lateinit var subtitleRepository: SubtitleRepository
    lateinit var okHttpClient: OkHttpClient
    private var screensaver: Preferences? = null

    /** The screensaver; the main screen hands it the settings. */
    fun settingsController(): Preferences? = screensaver

    init {
        addOnContextAvailableListener(MainActivityInjector(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screensaver = Preferences(this)
        setContent {
            MainScreen(
                playbackSettingsController, playbackEngine, contentRepository, favoritesRepository,
                historyRepository, continueWatchingRepository, subtitleRepository, okHttpClient,
            )
        }
    }

    override fun componentManager(): ActivityComponentManager =
        componentManager ?: synchronized(componentManagerLock) {
            componentManager ?: ActivityComponentManager(this).also { componentManager = it }
        }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    companion object {
        @JvmField val counter = 0
    }
}
