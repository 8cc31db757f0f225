/*
 * Hilt's fragment-component builder. The constructor keeps the singleton, activity-retained and
 * activity components. fragment() takes the fragment and returns the builder, and build() then
 * creates a HiltViewModelFactoryWrapper from the three parent components.
 */
package app.di;

import androidx.fragment.app.Fragment;

import app.ui2.ActivityRetainedComponent2;
import app.ui2.AppComponent2;
import app.ui2.HiltAppComponentImpl;
import app.ui2.HiltViewModelFactoryWrapper;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/**
 * Builds the fragment component from the singleton, activity-retained and activity components.
 */
public final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
    public final int kind;
    public final AppComponent2 singletonComponent;
    public final ActivityRetainedComponent2 activityRetainedComponent;
    public final HiltAppComponentImpl activityComponent;
    public Fragment fragment;

    public FragmentComponentBuilderImpl(AppComponent2 singletonComponent, ActivityRetainedComponent2 activityRetainedComponent, HiltAppComponentImpl activityComponent, int kind) {
        this.kind = kind;
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public final FragmentComponentBuilder fragment(Fragment fragment) {
        // Dereferencing the argument makes a null fragment throw NullPointerException here, before
        // anything is stored.
        fragment.getClass();
        this.fragment = fragment;
        // Returning this lets fragment() chain straight into build().
        return this;
    }

    @Override
    public final FragmentComponent build() {
        // Each call creates a new component object.
        return new HiltViewModelFactoryWrapper(singletonComponent, activityRetainedComponent, activityComponent);
    }
}
