/*
 * Listener that injects MainActivity's fields once its Context is available. It reaches the
 * singleton AppComponent2 through the activity's generated component and copies eight provider
 * instances into the activity. Because those providers are wrapped in DoubleCheck, the activity
 * shares each instance with every other user of the component.
 */
package app.ui2;

import dagger.hilt.internal.UnsafeCasts;

import dev.zenrara.kstream.MainActivity;
import dev.zenrara.kstream.content.ContentRepository;
import dev.zenrara.kstream.content.ContinueWatchingRepository;
import dev.zenrara.kstream.content.FavoritesRepository;
import dev.zenrara.kstream.content.HistoryRepository;
import dev.zenrara.kstream.content.SubtitleRepository;
import dev.zenrara.kstream.settings.PlaybackSettingsController;

import app.player.PlayerController;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import okhttp3.OkHttpClient;

public final class MainActivityInjector implements OnContextAvailableListener {
    public final MainActivity activity;

    public MainActivityInjector(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        MainActivity mainActivity = this.activity;
        // The flag lives on the activity, so later callbacks for the same instance return here and
        // leave its fields untouched.
        if (mainActivity.injected) {
            return;
        }
        // The flag is set before any provider is queried, so a provider that fails still leaves
        // the activity marked as injected.
        mainActivity.injected = true;
        MainActivity_GeneratedInjector generatedInjector = (MainActivity_GeneratedInjector) mainActivity.generatedComponent();
        MainActivity target = UnsafeCasts.unsafeCast(mainActivity);
        // Fields come from the singleton component reached through the generated injector, not
        // from an activity-scoped graph.
        AppComponent2 appComponent2 = ((HiltAppComponentImpl) generatedInjector).singletonComponent;
        target.playbackSettingsController = (PlaybackSettingsController) appComponent2.playbackSettingsProvider.get();
        target.playbackEngine = (PlayerController) appComponent2.playbackEngineProvider.get();
        target.contentRepository = (ContentRepository) appComponent2.contentRepositoryProvider.get();
        target.favoritesRepository = (FavoritesRepository) appComponent2.favoritesProvider.get();
        target.historyRepository = (HistoryRepository) appComponent2.historyProvider.get();
        target.continueWatchingRepository = (ContinueWatchingRepository) appComponent2.continueWatchingProvider.get();
        target.subtitleRepository = (SubtitleRepository) appComponent2.subtitleRepositoryProvider.get();
        target.okHttpClient = (OkHttpClient) appComponent2.okHttpClientProvider.get();
    }
}
