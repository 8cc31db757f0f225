/*
 * Zero-argument supplier bound to an OnlineCatalogActivity. Case 0 and default share one branch,
 * so every actionId gets a new BrowseViewModelFactory for that activity on each invoke.
 */
package app.actions;

import dev.zenrara.kstream.online.OnlineCatalogActivity;

/**
 * Lazy supplier for the catalog activity. Id 0 builds a BrowseViewModelFactory.
 */
public final class OnlineCatalogFactory implements kotlin.jvm.functions.Function0 {
    public final int actionId;
    public final OnlineCatalogActivity activity;

    public OnlineCatalogFactory(OnlineCatalogActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int i = this.actionId;
        OnlineCatalogActivity activity = this.activity;
        switch (i) {
            case 0:
            default:
                return new BrowseViewModelFactory(activity);
        }
    }
}
