/*
 * Builds the catalog view model for the activity and ignores the requested class, so every request
 * gets an OnlineCatalogViewModel reading the "browse_choices" preferences in private mode (0).
 */
package app.actions;

import dev.zenrara.kstream.online.OnlineCatalogActivity;

public final class BrowseViewModelFactory implements androidx.lifecycle.ViewModelProvider.Factory {
    public final OnlineCatalogActivity activity;

    public BrowseViewModelFactory(OnlineCatalogActivity onlineCatalogActivity) {
        this.activity = onlineCatalogActivity;
    }

    @Override
    public final androidx.lifecycle.ViewModel create(Class modelClass) {
        return new OnlineCatalogViewModel(this.activity.getSharedPreferences("browse_choices", 0), 1);
    }
}
