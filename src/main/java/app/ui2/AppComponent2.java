package app.ui2;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import app.actions.HtmlParser;
import app.work.systemid.ActivityRetainedBuilder;

import s3.a_2;
import s3.c_2;

import java.util.Set;

/**
 * singleton component; every provider field is a cached SwitchingProvider with kind 0
 */
public final class AppComponent2 extends Hilt_KStreamApplication {
    /**
     * a reference to this component, handed to the retained builder
     */
    public final AppComponent2 appComponentImpl = this;
    public final ApplicationContextModule applicationContextModule;
    public final c_2 okHttpClientProvider;
    public final c_2 authRepositoryProvider;
    public final c_2 contentServiceProvider;
    public final c_2 contentCacheProvider;
    public final c_2 contentRepositoryProvider;
    public final c_2 playbackSettingsProvider;
    public final c_2 playbackEngineProvider;
    public final c_2 favoritesProvider;
    public final c_2 historyProvider;
    public final c_2 continueWatchingProvider;
    public final c_2 subtitleServiceProvider;
    public final c_2 subtitleRepositoryProvider;
    public final c_2 settingsRepositoryProvider;

    public AppComponent2(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
        // each binding is wrapped so it is created once and then reused
        this.okHttpClientProvider = a_2.a(new SwitchingProvider(this, 0, 0));
        this.authRepositoryProvider = a_2.a(new SwitchingProvider(this, 1, 0));
        // ids are not in field order: contentServiceProvider is id 3 and contentRepositoryProvider
        // is id 2; each field must keep the id whose case builds its type
        this.contentServiceProvider = a_2.a(new SwitchingProvider(this, 3, 0));
        this.contentCacheProvider = a_2.a(new SwitchingProvider(this, 4, 0));
        this.contentRepositoryProvider = a_2.a(new SwitchingProvider(this, 2, 0));
        this.playbackSettingsProvider = a_2.a(new SwitchingProvider(this, 5, 0));
        this.playbackEngineProvider = a_2.a(new SwitchingProvider(this, 6, 0));
        this.favoritesProvider = a_2.a(new SwitchingProvider(this, 7, 0));
        this.historyProvider = a_2.a(new SwitchingProvider(this, 8, 0));
        this.continueWatchingProvider = a_2.a(new SwitchingProvider(this, 9, 0));
        // subtitleServiceProvider is id 11 and subtitleRepositoryProvider is id 10, swapped the
        // same way as above
        this.subtitleServiceProvider = a_2.a(new SwitchingProvider(this, 11, 0));
        this.subtitleRepositoryProvider = a_2.a(new SwitchingProvider(this, 10, 0));
        this.settingsRepositoryProvider = a_2.a(new SwitchingProvider(this, 12, 0));
    }

    @Override
    public final Set getDisableFragmentGetContextFix() {
        int d = h3.x0_2.d;
        return h3.t1_2.k;
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // the retained builder gets this component as its singletonComponent
        ActivityRetainedBuilder builder = new ActivityRetainedBuilder();
        builder.singletonComponent = this.appComponentImpl;
        return builder;
    }

    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        // a new builder on every call
        return new HtmlParser();
    }
}
