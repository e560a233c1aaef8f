package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.BaseFragment;

/**
 * Fragment base that builds its component lazily, wraps its context and injects once on attach.
 */
public abstract class Hilt_ArtisanEditFragment extends BaseFragment implements hf.b_2 {
    public ef.g_2 componentContext;
    public volatile ef.f_2 componentManager;
    public boolean usesHiltContext;
    public boolean injected = false;
    public final Object componentLock = new Object();

    @Override
    public final Object a() {
        // Double-checked locking on the volatile field, so only one ef.f_2 is ever created.
        if (componentManager == null) {
            synchronized (componentLock) {
                boolean isNull = (componentManager == null);
                if (isNull) {
                    componentManager = new ef.f_2(this);
                }
            }
        }
        return componentManager.a();
    }



    @Override
    public final Context getContext() {
        // Returns null while detached unless the wrapper context is in use; otherwise the wrapper
        // is created on demand and returned.
        if (super.getContext() == null && !this.usesHiltContext) {
            return null;
        }
        this.initComponentContext();
        return this.componentContext;
    }





    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return df.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initComponentContext() {
        // Created only once; later attaches reuse the first wrapper, which is why
        // onAttach(Activity) checks the activity.
        if (this.componentContext == null) {
            this.componentContext = new ef.g_2(super.getContext(), this);
            this.usesHiltContext = bf.a_2.a(super.getContext());
        }
    }


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initComponentContext();
        // The framework's onAttach(Context) also calls onAttach(Activity), so both may run; the
        // flag keeps injection to one call.
        if (!this.injected) {
            this.injected = true;
            ((ArtisanEditFragmentInjector) a()).injectArtisanEditFragment((ArtisanEditFragment) Hilt_ArtisanEditFragment.this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Every inflater handed out is cloned around an ef.g_2 tied to this fragment.
        return onGetLayoutInflater.cloneInContext(new ef.g_2(onGetLayoutInflater, this));
    }


    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when a second attach brings an activity other than the one behind the existing
        // wrapper, as the message says.
        c3.b_2.a(this.componentContext == null || ef.f_2.c(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        if (!(this.injected)) {
            this.injected = true;
            ((ArtisanEditFragmentInjector) this.a()).injectArtisanEditFragment((ArtisanEditFragment)Hilt_ArtisanEditFragment.this);
        }
    }
}
