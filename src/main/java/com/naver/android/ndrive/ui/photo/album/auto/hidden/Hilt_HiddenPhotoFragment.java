/*
 * Hooks HiddenPhotoFragment into Hilt. Either onAttach overload first builds a ContextWrapper
 * around the host context and then injects members, with a flag keeping injection to one run.
 * getContext and the layout inflater both hand out that wrapper, so views and lookups reach the
 * fragment's component. The FragmentComponentManager is created lazily under a lock and shared by
 * generatedComponent and injectMembers, and the default view-model factory is wrapped so Hilt view
 * models resolve.
 */
package com.naver.android.ndrive.ui.photo.album.auto.hidden;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.naver.android.ndrive.ui.photo.album.auto.AutoAlbumBaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_HiddenPhotoFragment extends AutoAlbumBaseFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean contextFixDisabled;

  private volatile FragmentComponentManager fragmentComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Passes on a first attach or on a reattach to the same activity. Attaching to a different
    // activity fails, since the wrapper and injected members still belong to the first one.
    Preconditions.checkState(contextWrapper == null
          || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectMembers();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectMembers();
  }

  private void initContextWrapper() {
    // The wrapper is built only once, so later attaches reuse it and contextFixDisabled is read
    // only on that first build.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater with a wrapped context lets inflated views resolve the fragment's
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public Context getContext() {
    // When detached, this returns null unless the fix is disabled. In that case it falls through
    // and returns the stored wrapper.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Same double-checked locking as the activity: the volatile field allows a lock-free fast
    // path, and the inner check prevents a second manager.
    if (fragmentComponentManager == null) {
      synchronized (componentManagerLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = createComponentManager();
        }
      }
    }
    return fragmentComponentManager;
  }

  /**
   * Creates the component manager. This can be overridden if different component manager should be used.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Hilt injects the Fragment in onAttach. This method is a no-op if it has already been called.
   */
  protected void injectMembers() {
    if (!injected) {
      // The flag is set before the call, so the repeated onAttach calls made over the fragment's
      // life inject only once.
      injected = true;
      ((HiddenPhotoFragment_GeneratedInjector) generatedComponent()).injectHiddenPhotoFragment(
        UnsafeCasts.<HiddenPhotoFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
