package app.work.systemid;

import app.ui2.ActivityRetainedComponent2;
import app.ui2.AppComponent2;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Builds the activity-retained component under the singleton component set by the caller.
 */
public final class ActivityRetainedBuilder implements ActivityRetainedComponentBuilder {
    public AppComponent2 singletonComponent;
    public SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public final ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        holder.getClass();
        this.savedStateHandleHolder = holder;
        return this;
    }

    @Override
    public final ActivityRetainedComponent build() {
        return new ActivityRetainedComponent2(singletonComponent);
    }
}
