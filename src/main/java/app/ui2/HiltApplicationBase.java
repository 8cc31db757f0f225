/*
 * Base Application that owns the Hilt ApplicationComponentManager. On the first onCreate it fills
 * the app's OkHttpClient field from the singleton component, then runs the platform's own
 * onCreate.
 */
package app.ui2;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dev.zenrara.kstream.KStreamApplication;

import app.actions.HtmlParser;

import okhttp3.OkHttpClient;

public abstract class HiltApplicationBase extends Application implements GeneratedComponentManagerHolder {
    /**
     * Guards injection so that a repeated onCreate does not fetch and assign again.
     */
    public boolean injected = false;
    /**
     * Built together with the application, so the component can be requested as soon as the
     * instance exists.
     */
    public final ApplicationComponentManager appComponentManager = new ApplicationComponentManager(new HtmlParser(this));

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final GeneratedComponentManager componentManager() {
        return appComponentManager;
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return appComponentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            KStreamApplication_GeneratedInjector injector =
                    (KStreamApplication_GeneratedInjector) appComponentManager.generatedComponent();
            ((KStreamApplication) UnsafeCasts.unsafeCast(this)).okHttpClient = (OkHttpClient) ((AppComponent2) injector).okHttpClientProvider.get();
        }
        // Injection comes before super.onCreate, so a subclass that calls super first already
        // finds the client set.
        super.onCreate();
    }
}
