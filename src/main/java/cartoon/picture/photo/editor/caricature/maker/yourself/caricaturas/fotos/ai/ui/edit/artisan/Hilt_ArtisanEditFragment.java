/*
 * Connects ArtisanEditFragment to Hilt. Both onAttach overloads wrap the host context once through
 * initComponentContext and then inject, guarded by the injected flag. generatedComponent lazily
 * creates a single FragmentComponentManager. getContext returns the wrapped context,
 * onGetLayoutInflater builds its inflater on a Hilt wrapper, and the ViewModel factory is wrapped
 * by Hilt's fragment factory.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.BaseFragment;

public abstract class Hilt_ArtisanEditFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * This is null until initComponentContext first runs and is never replaced afterwards.
     */
    public android.content.ContextWrapper componentContext;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    /**
     * This is set from FragmentGetContextFix when the wrapper is built. When it is true,
     * getContext keeps returning the wrapper even after super.getContext() becomes null.
     */
    public boolean usesHiltContext;
    public boolean injected = false;
    public final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field, so only one dagger.hilt.android.internal.managers.FragmentComponentManager is ever created.
        if (componentManager == null) {
            synchronized (componentLock) {
                boolean isNull = (componentManager == null);
                if (isNull) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }



    @Override
    public final Context getContext() {
        // With no context from super and usesHiltContext false, there is nothing to wrap, so this
        // returns null just as super would.
        if (super.getContext() == null && !this.usesHiltContext) {
            return null;
        }
        this.initComponentContext();
        return this.componentContext;
    }





    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initComponentContext() {
        // The method is idempotent: only the first call builds the wrapper, from whatever context
        // super reports at that moment.
        if (this.componentContext == null) {
            this.componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.usesHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initComponentContext();
        // injected stops a second onAttach from injecting again, and both overloads share it.
        if (!this.injected) {
            this.injected = true;
            ((ArtisanEditFragmentInjector) generatedComponent()).injectArtisanEditFragment((ArtisanEditFragment) Hilt_ArtisanEditFragment.this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Every inflater handed out is cloned around an android.content.ContextWrapper tied to this fragment.
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }


    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A retained fragment re-attached to a different activity would still hold a wrapper
        // around the old one, so that case fails fast here.
        dagger.hilt.internal.Preconditions.checkState(this.componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        if (!(this.injected)) {
            this.injected = true;
            ((ArtisanEditFragmentInjector) generatedComponent()).injectArtisanEditFragment((ArtisanEditFragment)Hilt_ArtisanEditFragment.this);
        }
    }
}
