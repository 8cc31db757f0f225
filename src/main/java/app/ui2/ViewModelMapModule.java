/*
 * Supplies Hilt view-model provider maps: an empty assisted map, and a map from four view-model
 * class-name keys to their provider fields, wrapped by Dagger's LazyClassKeyMap.
 */
package app.ui2;

import dev.zenrara.kstream.auth.AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import dev.zenrara.kstream.settings.SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;

import java.util.Map;

public final class ViewModelMapModule extends ViewModelEntryPoint {
    public SwitchingProvider authViewModelFactory;
    public SwitchingProvider homeViewModelFactory;
    public SwitchingProvider playerViewModelFactory;
    public SwitchingProvider settingsViewModelFactory;

    @Override
    public final Map getHiltViewModelAssistedMap() {
        // This holder never has assisted view models, so the map is always empty.
        return com.google.common.collect.ImmutableMap.of();
    }

    @Override
    public final Map getHiltViewModelMap() {
        String authKey = AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName;
        SwitchingProvider authProvider = this.authViewModelFactory;
        String settingsKey = SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName;
        SwitchingProvider settingsProvider = this.settingsViewModelFactory;
        // Keys and providers alternate in the array. Two keys come from generated LazyMapKey
        // constants and two are literal class names. Guava's ImmutableMap.of throws on a null key
        // or value and on a duplicate key, so all four provider fields must be set before this is
        // called.
        Object[] entries = new Object[]{authKey, authProvider, "app.viewmodel.HomeViewModel", this.homeViewModelFactory, "app.viewmodel.PlayerViewModel", this.playerViewModelFactory, settingsKey, settingsProvider};
        // ImmutableMap.of checks every entry for null, as the shrunk build did for each pair.
        return dagger.internal.LazyClassKeyMap.of((Map) com.google.common.collect.ImmutableMap.of(entries[0], entries[1], entries[2], entries[3], entries[4], entries[5], entries[6], entries[7]));
    }
}
