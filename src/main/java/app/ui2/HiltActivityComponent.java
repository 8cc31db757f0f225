/*
 * Declares an abstract Hilt activity component with no members of its own. It gathers the entry
 * points it must satisfy: the default view-model factory lookup, the view-model factory creator,
 * the fragment and view component builders, and this package's ActivityEntryPoint.
 */
package app.ui2;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class HiltActivityComponent
        implements
                ActivityComponent,
                DefaultViewModelFactories.ActivityEntryPoint,
                HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
                FragmentComponentManager.FragmentComponentBuilderEntryPoint,
                ViewComponentManager.ViewComponentBuilderEntryPoint,
                GeneratedComponent,
                ActivityEntryPoint {}
