package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.Set;

public abstract class Hilt_ContainerActivity extends AppCompatActivity implements hf.b_2 {
    public volatile ef.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_ContainerActivity() {
        // Injection is queued to run once a context is available, early in activity creation.
        addOnContextAvailableListener(new ContainerActivityContextListener(this));
    }

    @Override
    public final Object a() {
        // Volatile field plus the lock ensure only one ef.a_2 is created, even with concurrent
        // first calls.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ef.a_2(this);
                }
            }
        }
        return componentManager.a();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory base = super.getDefaultViewModelProviderFactory();
        // Throws IllegalStateException if this activity's component chain cannot be unwrapped.
        df.a_2.a_3 factoryHolder = (df.a_2.a_3) ComponentUtils.getComponent(df.a_2.a_3.class, this);
        df.a_2.c_2 viewModelFactory = factoryHolder.a();
        // null checks on the entry point result and the default factory
        viewModelFactory.getClass();
        base.getClass();

        Set<String> keys = viewModelFactory.a;
        cf.a_2 componentBuilder = viewModelFactory.b;
        return new df.c_2(keys, base, componentBuilder);
    }
}
