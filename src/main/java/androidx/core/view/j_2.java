package androidx.core.view;

import android.view.View;

import app.ui2.AppComponent;

import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

/**
 * Hilt's view component builder, for views with and without a fragment; both build the shared
 * empty component.
 */
public final class j_2 implements ViewComponentBuilder, ViewWithFragmentComponentBuilder {
    public View view;

    @Override
    public final j_2 view(View view) {
        view.getClass();
        this.view = view;
        return this;
    }

    @Override
    public final AppComponent build() {
        return new AppComponent();
    }
}
