/*
 * A component class that takes its view model factory source from a parent application component
 * and creates a fresh view-with-fragment builder on every request.
 */
package app.ui2;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class HiltViewModelFactoryWrapper extends FragmentComponentBase {
    public final HiltAppComponentImpl parentComponent;

    public HiltViewModelFactoryWrapper(AppComponent2 applicationComponent, ActivityRetainedComponent2 activityRetainedComponent, HiltAppComponentImpl hiltAppComponentImpl) {
        this.parentComponent = hiltAppComponentImpl;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegates to the parent component on each call rather than holding a factory of its own.
        return this.parentComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public final ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        return new androidx.core.view.j_2();
    }
}
