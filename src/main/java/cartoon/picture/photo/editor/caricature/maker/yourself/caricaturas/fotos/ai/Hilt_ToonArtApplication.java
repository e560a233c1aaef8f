/*
 * Holds the application's component manager, whose factory builds an ApplicationComponentImpl from
 * a context module, the application module and the provider module. onCreate injects the
 * application only once and then runs the base onCreate.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai;

import android.app.Application;

import app.context.ContextModule;
import app.di.ApplicationModule;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import paywall.analytics.ProviderModule;

/**
 * Base of ToonArtApplication: creates the application component and injects the application
 * before its onCreate runs.
 */
public abstract class Hilt_ToonArtApplication extends Application implements GeneratedComponentManager<Object> {
    public boolean injected = false;

    /**
     * The lambda delays building the component until it is first requested, and the context module
     * receives this application as its context.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            () -> new ApplicationComponentImpl(new ContextModule(Hilt_ToonArtApplication.this), new ApplicationModule(), new ProviderModule()));

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag makes any later onCreate call skip injection, so the injector runs at most once
        // per application object.
        if (!injected) {
            injected = true;
            ((ApplicationComponent) generatedComponent()).injectToonArtApplication((ToonArtApplication) this);
        }
        super.onCreate();
    }
}
