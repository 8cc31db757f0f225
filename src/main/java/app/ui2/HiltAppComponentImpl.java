/*
 * Activity-level Hilt component that hands out builders for view, view model and fragment
 * components; the view model and fragment builders are built from the singleton and
 * activity-retained components it was created with. It also supplies a class-name keyed map of
 * view models, which the internal factory factory pairs with a view model component factory.
 */
package app.ui2;

import app.di.FragmentComponentBuilderImpl;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

import com.google.common.collect.ImmutableMap;

import dev.zenrara.kstream.auth.AuthViewModel_HiltModules;
import dev.zenrara.kstream.auth.AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import dev.zenrara.kstream.settings.SettingsViewModel_HiltModules;
import dev.zenrara.kstream.settings.SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;

import java.util.Map;

public final class HiltAppComponentImpl extends HiltActivityComponent {
    public final ActivityRetainedComponent2 activityRetainedComponent;
    /**
     * Points to this instance so the fragment builder can give its child components the enclosing
     * activity component.
     */
    public final HiltAppComponentImpl selfComponent;
    public final AppComponent2 singletonComponent;

    @Override
    public Map getViewModelKeys() {
        // Alternating keys and values for a four-entry map.
        Object[] keysAndValues = new Object[8];
        // Slots 0 and 1 hold the auth key and value, slots 2 to 5 map the home and player view models to TRUE,
        // and slots 6 and 7 hold the settings key and value.
        String authKey = (String) (keysAndValues[0] = AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName);
        // Auth and settings values come from their key modules' provide methods rather than a
        // literal.
        Boolean authValue = (Boolean) (keysAndValues[1] = AuthViewModel_HiltModules.KeyModule.provide());
        keysAndValues[2] = "app.viewmodel.HomeViewModel";
        Boolean present = Boolean.TRUE;
        String settingsKey = SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName;
        Boolean settingsValue = SettingsViewModel_HiltModules.KeyModule.provide();
        keysAndValues[3] = present;
        keysAndValues[4] = "app.viewmodel.PlayerViewModel";
        keysAndValues[5] = present;
        keysAndValues[6] = settingsKey;
        keysAndValues[7] = settingsValue;
        // ImmutableMap.of keeps entry order and throws IllegalArgumentException on a duplicate
        // key, so each class name may appear only once; LazyClassKeyMap then wraps the
        // string-keyed map.
        ImmutableMap keyMap = ImmutableMap.of(keysAndValues[0], keysAndValues[1], keysAndValues[2], keysAndValues[3], keysAndValues[4], keysAndValues[5], keysAndValues[6], keysAndValues[7]);
        return LazyClassKeyMap.of(keyMap);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
        return new androidx.core.view.j_2();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        // A new factory is built from the two parent components on every call.
        return new ViewModelComponentFactory(this.singletonComponent, this.activityRetainedComponent);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // The fragment builder gets the singleton, retained and this activity component together
        // with a fixed constant.
        return new FragmentComponentBuilderImpl(this.singletonComponent, this.activityRetainedComponent, this.selfComponent, 6);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Rebuilds both the key map and a view model component factory on each call instead of
        // reusing earlier results.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentFactory(this.singletonComponent, this.activityRetainedComponent));
    }

    public HiltAppComponentImpl(AppComponent2 appComponent, ActivityRetainedComponent2 activityRetainedComponent) {
        this.selfComponent = this;
        this.singletonComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }
}
