/*
 * Wraps the host context once in a Hilt component context, which getContext and the layout
 * inflater hand out. The fragment component is built lazily under a lock and injects the fragment.
 * contextWrapper is never cleared, so it outlives detach, and ViewModels come through Hilt's
 * fragment factory over the default one.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.squarecrop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;

/**
 * Injects SquareCropFragment on first attach; any subclass must be a SquareCropFragment, or the
 * casts in onAttach throw ClassCastException.
 */
public abstract class Hilt_SquareCropFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  /**
   * Double-checked in generatedComponent. Being volatile lets the unlocked read skip the lock once
   * the manager is set, and the lock keeps two threads from building two managers.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public android.content.ContextWrapper contextWrapper;

  public boolean isHiltContext;

  @Override
  public final Context getContext() {
    // isHiltContext holds whether Hilt's getContext fix is disabled. With the fix enabled, a
    // fragment without a host returns null; with it disabled, the kept wrapper is returned even
    // after detach.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater see the fragment's Hilt context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // super.onAttach(context) already runs the Activity overload for an activity host, so this
    // flag keeps inject to one call.
    if (!injected) {
      injected = true;
      ((SquareCropFragmentInjector) generatedComponent()).inject((SquareCropFragment) this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment reattached to a new activity would keep a wrapper over the old one, so this check
    // throws IllegalStateException instead.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((SquareCropFragmentInjector) generatedComponent()).inject((SquareCropFragment) this);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
