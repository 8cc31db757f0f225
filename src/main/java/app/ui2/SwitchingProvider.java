/*
 * A single Provider class that builds every binding of AppComponent2 by switching on two ints:
 * kind picks the family and id picks the type. Each case calls a constructor and pulls its
 * dependencies from the component's provider fields, so a binding such as the okhttp3.OkHttpClient
 * is built once and shared by the API services, the player and the subtitle service. Instances are
 * not cached here; AppComponent2 wraps its providers in DoubleCheck for that.
 */
package app.ui2;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import dev.zenrara.kstream.auth.AuthRepository;
import dev.zenrara.kstream.auth.AuthViewModel;
import dev.zenrara.kstream.content.ContentCache;
import dev.zenrara.kstream.content.ContentRepository;
import dev.zenrara.kstream.content.ContinueWatchingRepository;
import dev.zenrara.kstream.content.FavoritesRepository;
import dev.zenrara.kstream.content.HistoryRepository;
import dev.zenrara.kstream.content.SubtitleRepository;
import dev.zenrara.kstream.settings.PlaybackSettingsController;
import dev.zenrara.kstream.settings.SettingsRepository;
import dev.zenrara.kstream.settings.SettingsViewModel;

import app.api.AuthApi;
import app.api.ContentRepository2;
import app.api.RetryInterceptor;
import app.player.PlayerController;

import app.viewmodel.HomeViewModel;
import app.viewmodel.PlayerViewModel;

import dagger.internal.Provider;

import java.util.concurrent.TimeUnit;

public final class SwitchingProvider implements Provider {
    /**
     * kind chooses the outer switch and id the case inside it; an id outside the listed cases
     * throws AssertionError carrying that id.
     */
    public final int kind;
    public final AppComponent2 componentImpl;
    public final int id;

    public SwitchingProvider(AppComponent2 componentImpl, int id, int kind) {
        this.kind = kind;
        this.componentImpl = componentImpl;
        this.id = id;
    }

    @Override
    public final Object get() {
        // The component is read on every get, so its provider fields must be assigned before the
        // first call.
        AppComponent2 appComponent2 = this.componentImpl;
        int id = this.id;
        // kind 0 builds singleton bindings, any other kind builds view models
        switch (kind) {
            case 0:
                switch (id) {
                    case 0: {
                        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
                        RetryInterceptor interceptor = new RetryInterceptor();
                        // the retry interceptor is added before the builder is turned into okhttp3.OkHttpClient,
                        // so every client from this case carries it
                        builder.interceptors().add(interceptor);
                        builder.connectTimeout(30L, TimeUnit.SECONDS);
                        TimeUnit unit = TimeUnit.SECONDS;
                        // With these limits, a response that stalls for more than 60 seconds
                        // between reads fails, while connecting and sending each get 30 seconds.
                        builder.readTimeout(60L, unit);
                        builder.writeTimeout(30L, unit);
                        return new okhttp3.OkHttpClient(builder);
                    }
                    case 1:
                        return new AuthRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent2.applicationContextModule));
                    case 2:
                        // Id 2 depends on ids 3 and 4 through their providers, so requesting it
                        // first also builds the API service, the cache and, through id 3, the
                        // client.
                        return new ContentRepository((AuthApi) appComponent2.contentServiceProvider.get(), (ContentCache) appComponent2.contentCacheProvider.get());
                    case 3:
                        // The API service reuses the shared client from id 0, so its calls pass
                        // through the retry interceptor.
                        return new AuthApi((okhttp3.OkHttpClient) appComponent2.okHttpClientProvider.get());
                    case 4:
                        return new ContentCache(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent2.applicationContextModule));
                    case 5:
                        return new PlaybackSettingsController();
                    case 6:
                        // The player gets the same shared client as the API services.
                        return new PlayerController(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent2.applicationContextModule), (okhttp3.OkHttpClient) appComponent2.okHttpClientProvider.get());
                    case 7:
                        return new FavoritesRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent2.applicationContextModule));
                    case 8:
                        return new HistoryRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent2.applicationContextModule));
                    case 9:
                        return new ContinueWatchingRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent2.applicationContextModule));
                    case 10:
                        // Id 10 depends on id 11, which in turn uses the id 0 client.
                        return new SubtitleRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent2.applicationContextModule), (ContentRepository2) appComponent2.subtitleServiceProvider.get());
                    case 11:
                        return new ContentRepository2((okhttp3.OkHttpClient) appComponent2.okHttpClientProvider.get());
                    case 12:
                        return new SettingsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent2.applicationContextModule));
                    default:
                        // Unknown ids fail at once with AssertionError rather than returning null.
                        throw new AssertionError(id);
                }
            default:
                switch (id) {
                    case 0:
                        // This class builds a new view model on every get; only the repository and
                        // service arguments are shared instances.
                        return new AuthViewModel((AuthRepository) appComponent2.authRepositoryProvider.get(), (AuthApi) appComponent2.contentServiceProvider.get());
                    case 1:
                        return new HomeViewModel();
                    case 2:
                        return new PlayerViewModel();
                    case 3:
                        // SettingsViewModel receives the shared settings repository and the
                        // application Context from ApplicationContextModule.
                        return new SettingsViewModel((SettingsRepository) appComponent2.settingsRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(appComponent2.applicationContextModule));
                    default:
                        throw new AssertionError(id);
                }
        }
    }
}
