/*
 * Supplies the activity-retained scope for dependency injection. It keeps the application
 * component, returns builders for activity components that receive both that component and this
 * one, and hands out a single lifecycle object for its whole life.
 */
package app.ui2;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

import app.work.systemid.ActivityComponentBuilderImpl;

public final class ActivityRetainedComponent2 extends HiltActivityRetainedComponent {
    public final AppComponent2 applicationComponent;
    public final dagger.internal.Provider lifecycleProvider;
    public final ActivityRetainedComponent2 self = this;

    public ActivityRetainedComponent2(AppComponent2 applicationComponent) {
        this.applicationComponent = applicationComponent;
        // DoubleCheck makes the provider create the lifecycle on the first get() and return that
        // same instance on every later call.
        this.lifecycleProvider = dagger.internal.DoubleCheck.provider(new ActivityRetainedLifecycleProvider());
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilderImpl(this.applicationComponent, this.self);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) this.lifecycleProvider.get();
    }
}
