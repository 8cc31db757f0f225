package app.work.systemid;

import android.app.Activity;

import app.ui2.ActivityRetainedComponent2;
import app.ui2.AppComponent2;
import app.ui2.HiltAppComponentImpl;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Builds the activity component from the singleton and activity-retained components.
 */
public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    public final AppComponent2 singletonComponent;
    public final ActivityRetainedComponent2 activityRetainedComponent;
    public Activity activity;

    public ActivityComponentBuilderImpl(AppComponent2 singletonComponent, ActivityRetainedComponent2 activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final ActivityComponentBuilder activity(Activity activity) {
        activity.getClass();
        this.activity = activity;
        return this;
    }

    @Override
    public final ActivityComponent build() {
        return new HiltAppComponentImpl(singletonComponent, activityRetainedComponent);
    }
}
