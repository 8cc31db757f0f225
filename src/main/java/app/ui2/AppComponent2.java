/*
 * Holds the app-wide dependency graph as thirteen lazily built, memoised providers, each backed by
 * a SwitchingProvider with kind 0 and an id that picks what to construct. Bindings that need
 * others reach them through this component's provider fields, so the HTTP client, API services,
 * cache and repositories are shared. Accessor methods hand those single instances to entry points,
 * and retainedComponentBuilder passes this component down so activity-level builders can reach the
 * same providers.
 */
package app.ui2;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import app.actions.HtmlParser;
import app.work.systemid.ActivityRetainedBuilder;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import java.util.Set;

public final class AppComponent2 extends AppComponentBase {
    /**
     * Self-reference handed to child builders; it always equals this.
     */
    public final AppComponent2 appComponentImpl = this;
    /**
     * Source of the application Context for every context-taking binding built in
     * SwitchingProvider.
     */
    public final ApplicationContextModule applicationContextModule;
    public final Provider okHttpClientProvider;
    public final Provider authRepositoryProvider;
    public final Provider contentServiceProvider;
    public final Provider contentCacheProvider;
    public final Provider contentRepositoryProvider;
    public final Provider playbackSettingsProvider;
    public final Provider playbackEngineProvider;
    public final Provider favoritesProvider;
    public final Provider historyProvider;
    public final Provider continueWatchingProvider;
    public final Provider subtitleServiceProvider;
    public final Provider subtitleRepositoryProvider;
    public final Provider settingsRepositoryProvider;

    public AppComponent2(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
        // each binding is wrapped so it is created once and then reused
        this.okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider(this, 0, 0));
        this.authRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 1, 0));
        // Ids do not follow field order, and the content repository (id 2) is created after ids 3
        // and 4; this is harmless because nothing is built until the first get, which must come
        // after the constructor has set every field.
        this.contentServiceProvider = DoubleCheck.provider(new SwitchingProvider(this, 3, 0));
        this.contentCacheProvider = DoubleCheck.provider(new SwitchingProvider(this, 4, 0));
        this.contentRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 2, 0));
        this.playbackSettingsProvider = DoubleCheck.provider(new SwitchingProvider(this, 5, 0));
        this.playbackEngineProvider = DoubleCheck.provider(new SwitchingProvider(this, 6, 0));
        this.favoritesProvider = DoubleCheck.provider(new SwitchingProvider(this, 7, 0));
        this.historyProvider = DoubleCheck.provider(new SwitchingProvider(this, 8, 0));
        this.continueWatchingProvider = DoubleCheck.provider(new SwitchingProvider(this, 9, 0));
        this.subtitleServiceProvider = DoubleCheck.provider(new SwitchingProvider(this, 11, 0));
        this.subtitleRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 10, 0));
        this.settingsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 12, 0));
    }

    @Override
    public final Set getDisableFragmentGetContextFix() {
        // Always returns an empty immutable set.
        return com.google.common.collect.ImmutableSet.of();
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        ActivityRetainedBuilder builder = new ActivityRetainedBuilder();
        // The builder gets this component as its singleton parent, so code holding the builder
        // reaches the same memoised providers.
        builder.singletonComponent = this.appComponentImpl;
        return builder;
    }

    // LibrarySyncWorker.WorkerEntryPoint: the scheduled sync's repositories
    @Override
    public final dev.zenrara.kstream.content.ContentRepository contentRepository() {
        // Every call after the first returns the same instance, because the provider is wrapped in
        // DoubleCheck.
        return (dev.zenrara.kstream.content.ContentRepository) this.contentRepositoryProvider.get();
    }

    @Override
    public final dev.zenrara.kstream.auth.AuthRepository authRepository() {
        return (dev.zenrara.kstream.auth.AuthRepository) this.authRepositoryProvider.get();
    }

    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        // A new HtmlParser is returned on every call; nothing here is memoised.
        return new HtmlParser();
    }
}
