/*
 * Provides the base activity that gives ContainerActivity its Hilt component. The constructor
 * registers the listener that injects once a context is available. generatedComponent lazily
 * creates a single ActivityComponentManager and delegates to it. The default ViewModel factory is
 * wrapped by Hilt's activity factory.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_ContainerActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_ContainerActivity() {
        // The listener is registered in the constructor, so it is in place before the activity's
        // context first becomes available.
        addOnContextAvailableListener(new ContainerActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Volatile field plus the lock ensure only one component manager is created, even with concurrent
        // first calls.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is built around super's default factory, which is passed in as the base
        // factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
