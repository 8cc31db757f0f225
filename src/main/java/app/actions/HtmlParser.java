package app.actions;

import android.app.Service;

import app.ui2.AppComponent;
import app.ui2.AppComponent2;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import android.content.Context;

/**
 * Two Hilt pieces in one class: with the application it supplies the singleton component to
 * ApplicationComponentManager; without it, it is the service component builder.
 */
public final class HtmlParser implements ComponentSupplier, ServiceComponentBuilder {
    public final Context application;

    public HtmlParser() {
        this.application = null;
    }

    public HtmlParser(Context application) {
        this.application = application;
    }

    @Override
    public final Object get() {
        return new AppComponent2(new ApplicationContextModule(application));
    }

    @Override
    public final ServiceComponentBuilder service(Service service) {
        return this;
    }

    @Override
    public final ServiceComponent build() {
        return new AppComponent();
    }
}
